/*
 * Contract of eleven methods for a host: time reads and writes, level, score and speed setters,
 * start/end hooks, and pause control.
 */
package app.promo;

public interface GameHost
{
	public long getTime();
	public void setLevel(int level);
	public void setElapsed(long time);
	public boolean isPaused();
	public void resetState();
	public void addScore(int score);
	public void setSpeed(int speed);
	public void onStart();	
	public void onEnd();
	public void pauseGame();
	public void resumeGame();
}
