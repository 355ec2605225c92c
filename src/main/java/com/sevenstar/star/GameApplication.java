/*
 * Keeps the process-wide Application in a static field and, on creation, reads the bundled app
 * catalogue into an ordered list of category names and a map from each name to its apps; the
 * getters hand out these live collections.
 */
package com.sevenstar.star;

import android.app.Application;

import app.promo.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class GameApplication extends Application {

	private static GameApplication instance;
	private Map<String, List<AppInfo>> appData = new HashMap<String, List<AppInfo>>();
	private List<String> appCategoryList = new ArrayList<String>();

	public static GameApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before loading, so getInstance works for any code run from here on.
		instance = this;
		loadAppData();
	}

	public Map<String, List<AppInfo>> getAppData() {
		return appData;
	}

	public List<String> getAppCategoryList() {
		return appCategoryList;
	}

	/**
	 * Reads the asset apps.json, which stands in for the ad server's feed (not rebuilt here): an
	 * array of categories in order, each with its apps.
	 */
	private void loadAppData() {
		try {
			InputStream in = getAssets().open("apps.json");
			// The \A delimiter makes next() return the whole stream as one string.
			JSONArray categories = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			for (int i = 0; i < categories.length(); i++) {
				JSONObject category = categories.getJSONObject(i);
				JSONArray apps = category.getJSONArray("apps");
				List<AppInfo> appInfos = new ArrayList<AppInfo>();
				for (int a = 0; a < apps.length(); a++) {
					JSONObject app = apps.getJSONObject(a);
					AppInfo appInfo = new AppInfo();
					appInfo.packageName = app.getString("packageName");
					appInfo.title = app.getString("title");
					appInfo.description = app.getString("description");
					appInfo.url = app.getString("url");
					appInfo.iconUrl = app.getString("iconUrl");
					appInfos.add(appInfo);
				}
				// A category enters both collections only after all its apps have parsed; a
				// duplicate name is listed twice while the map keeps the later apps, and any
				// exception ends loading quietly, keeping what was already added.
				appCategoryList.add(category.getString("category"));
				appData.put(category.getString("category"), appInfos);
			}
		} catch (Exception e) {
		}
	}
}
