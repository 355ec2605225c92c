/*
 * Reads the system display density, for example 2.0 at 320 dpi.
 */
package app.promo;

import android.content.res.Resources;

public class ScreenUtil {

	public static float getScale() {
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
