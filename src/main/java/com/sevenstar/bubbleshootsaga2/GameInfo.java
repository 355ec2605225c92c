/*
 * Plain fields that Utilities writes to and reads from gameinfo.json with libGDX Json, so the
 * field names are the saved keys.
 */
package com.sevenstar.bubbleshootsaga2;

/**
 * The player's saved state. A new game starts with full HP and enough gold to spin and shop.
 */
public class GameInfo {
    public int x_gold = 500;
    public int x_HP = 10;
    // When the HP regain countdown started, in seconds since the epoch.
    public long x_HP_second;
    public int x_addbubble;
    public int x_waveNum;
    public int x_deepSeaBombNum;
}
