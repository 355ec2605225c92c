/*
 * Builds a vertical view of a tab strip over a category list, with one app ListView per category
 * from GameApplication's app data. loadCategories drops apps whose package is installed and skips
 * categories left empty. It adds each remaining category through addCategory, so tab i matches
 * list child i. Tab and list selections mirror each other, and at the end the CategoryListener
 * hears onAppsAvailable if any tab was added, else onNoApps.
 */
package app.promo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sevenstar.star.GameApplication;

import java.util.List;
import java.util.Map;

public class AppCategoryView extends LinearLayout {
	
	private CategoryListener listener;
	private TabStrip tabStrip;
	private CategoryListView categoryList;

	public AppCategoryView(Context context, CategoryListener listener) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);
		this.listener = listener;
		tabStrip = new TabStrip(context);
		addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		categoryList = new CategoryListView(context);
		addView(categoryList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tabStrip.setOnTabSelectedListener(new TabStrip.OnTabSelectedListener() {
			
			@Override
			public void onTabSelected(int index) {
				categoryList.setSelectedIndex(index);
			}
			
		});
		categoryList.setOnCategorySelectedListener(new CategoryListView.OnCategorySelectedListener() {
			
			@Override
			public void onCategorySelected(int index) {
				tabStrip.setSelectedIndex(index);
			}
			
		});
	}
	
	/**
	 * Index of the next tab, equal to the number of tabs and list children added so far.
	 */
	private int tabCount = 0;
	
	public void addCategory(View view, CharSequence title) {
		tabStrip.addTab(title, tabCount);
		categoryList.addView(view);
		tabCount ++;
	}
	
	public void loadCategories() {

		String[] categories;

		Map<String, List<AppInfo>> apps = GameApplication.getInstance().getAppData();
		categories = GameApplication.getInstance().getAppCategoryList().toArray(new String[0]);

		// Missing or empty data ends loading at once with onNoApps.
		if (apps == null || apps.size() == 0 || categories == null || categories.length == 0) {
			listener.onNoApps();
			return;
		}

		for (int i = 0; i < categories.length; i++) {
			List<AppInfo> appInfos = apps.get(categories[i]);

			// Trap exception in case the package is not in current device.
			for (int a = 0; appInfos != null && a < appInfos.size(); a++) {
				try {	
					// Success means the package is installed, so the app is removed in place and a
					// steps back to check the element that slid into its slot. E.g. with [A, B]
					// and A installed, B is checked next at index 0.
					getContext().getPackageManager().getPackageInfo(appInfos.get(a).packageName, 0);
					appInfos.remove(a);
					a--;
				} catch (Exception e) {
				}
			}

			// Categories left empty get no tab, which keeps tab indices contiguous.
			if (appInfos == null || appInfos.size() == 0) {
				continue;
			}

			ListView appListView = new ListView(getContext());
			appListView.setDivider(new ColorDrawable(0xffc0c0c0));
			appListView.setDividerHeight(1);
			appListView.setCacheColorHint(Color.TRANSPARENT);
			addCategory(appListView, categories[i]);

			appListView.setAdapter(new AppListAdapter(getContext(), appInfos));
			appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A URI with no handler is caught here, and the click then does nothing.
					try {
						AppInfo appInfo = appInfos.get(position);
						Uri uri = Uri.parse(appInfo.url);

						Intent intent = new Intent(Intent.ACTION_VIEW, uri);

						GameApplication gameApplication = GameApplication.getInstance();

						// Market links go straight to the com.android.vending launch component
						// when one exists; otherwise the system picks a handler.
						if (AppSettings.getInstance().isMarketLinksEnabled() &&	appInfo.url.startsWith("market://")) {
							PackageManager packageManager = gameApplication.getPackageManager();
							Intent packageIntent = packageManager.getLaunchIntentForPackage("com.android.vending");
							if (packageIntent != null) {
								intent.setComponent(packageIntent.getComponent());
							}
						}

						// Required because the view's context need not be an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				}
			});
		}

		if (tabCount != 0) {
			listener.onAppsAvailable();
		} else {
			listener.onNoApps();
		}
	}

	public interface CategoryListener {
		public void onAppsAvailable();
		public void onNoApps();
	}
}
