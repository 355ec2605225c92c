/*
 * Shared settings object whose one flag is read from resources on each call through
 * GameApplication.getInstance(), which is set only once that Application's onCreate has run.
 */
package app.promo;

import com.sevenstar.star.GameApplication;
import com.sevenstar.star.R;

public class AppSettings {

	private static final AppSettings instance = new AppSettings();

	public static AppSettings getInstance() {
		return instance;
	}

	/**
	 * Shipped with the app as the boolean resource market_links_enabled.
	 */
	public boolean isMarketLinksEnabled() {
		return GameApplication.getInstance().getResources().getBoolean(R.bool.market_links_enabled);
	}
}
