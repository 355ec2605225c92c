package app.promo;

/**
 * The screen's width, height and scale, as Layout holds them.
 */
public class Dimens extends Layout {
}
