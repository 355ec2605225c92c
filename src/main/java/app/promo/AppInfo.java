/*
 * Plain record for one promoted app, filled by GameApplication.loadAppData.
 */
package app.promo;

public class AppInfo {
	public String packageName;
	public String title;
	public String description;
	public String url;
	public String iconUrl;
}
