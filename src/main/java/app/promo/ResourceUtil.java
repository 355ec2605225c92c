/*
 * Looks up resource ids by name in the app's own package, returning 0 when no drawable or style
 * has that name.
 */
package app.promo;

import android.content.Context;

public class ResourceUtil {

	public static int getDrawable(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getStyle(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
}
