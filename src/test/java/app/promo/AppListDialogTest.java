/*
 * Robolectric tests of the promoted-apps dialog over the catalogue GameApplication loads: tab and
 * list contents, switching by tab click and by swipe, and where row clicks lead. show() opens the
 * dialog and runs the main looper so its posted work is done, and find() and first() search the
 * resulting view tree. Each test changes the live catalogue and the shadow package manager before
 * showing, which is how installed apps and custom urls reach the dialog.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sevenstar.star.GameApplication;
import com.sevenstar.star.ads.dialog.widget.AsyncImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Activity activity;
	private Map<String, List<AppInfo>> apps;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		apps = GameApplication.getInstance().getAppData();
	}

	private View show() {
		AppListDialog dialog = new AppListDialog(activity);
		dialog.show();
		// Idling runs everything posted to the main thread, so the views are filled before the
		// test inspects them.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog.getWindow().getDecorView();
	}

	private static <T> List<T> find(View view, Class<T> type, List<T> found) {
		// Depth-first, parent before children, so found is in view-tree order and first() gives
		// the earliest match.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			find(((ViewGroup) view).getChildAt(i), type, found);
		}
		return found;
	}

	private static <T> T first(View view, Class<T> type) {
		return find(view, type, new ArrayList<T>()).get(0);
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void shippedDataIsReady() {
		assertTrue(AppListDialog.isAppDataReady());
		assertEquals(Arrays.asList("Puzzle", "Arcade", "Cards"), GameApplication.getInstance().getAppCategoryList());
	}

	@Test
	public void rowsAndTabsShowAppsNotInstalled() throws Exception {
		File png = tmp.newFile("icon.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A real 7 x 3 PNG behind a file url lets AsyncImageView load it without a network; its
		// width of 7 marks the loaded icon.
		apps.get("Puzzle").get(0).iconUrl = png.toURI().toString();
		install("com.example.arcade.orbiquo");
		install("com.example.cards.corvale");

		View root = show();
		TabStrip tabs = first(root, TabStrip.class);
		assertNotNull(((ViewGroup) tabs.getParent().getParent()).getChildAt(0).getBackground());
		// Installing the two apps drops one tab: only two remain, the second is Arcade, and
		// Arcade's list keeps a single row.
		assertEquals(2, tabs.getChildCount());
		assertEquals("Arcade", ((TextView) tabs.getChildAt(1)).getText().toString());
		List<ListView> lists = find(root, ListView.class, new ArrayList<ListView>());
		assertEquals(1, lists.get(1).getAdapter().getCount());
		ViewGroup row = (ViewGroup) lists.get(0).getChildAt(0);
		List<TextView> texts = find(row, TextView.class, new ArrayList<TextView>());
		assertEquals("Free", texts.get(0).getText().toString());
		assertEquals("Zintle Tiles", texts.get(1).getText().toString());
		assertEquals("Slide the tiles into rows.", texts.get(2).getText().toString());
		// Polls up to 100 times, 20 ms apart, running the main looper each time so the posted
		// bitmap can land.
		for (int i = 0; i < 100 && icon(lists.get(0), 0) != 7; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(7, icon(lists.get(0), 0));
		// The second row, whose url was not changed, keeps a picture 49 wide rather than the
		// loaded icon.
		assertEquals(49, icon(lists.get(0), 1));

		// With every catalogue app installed, loading the categories must report that none are
		// left.
		for (String category : GameApplication.getInstance().getAppCategoryList()) {
			for (AppInfo app : apps.get(category)) {
				install(app.packageName);
			}
		}
		final boolean[] none = {false};
		new AppCategoryView(activity, new AppCategoryView.CategoryListener() {

			@Override
			public void onAppsAvailable() {
			}

			@Override
			public void onNoApps() {
				none[0] = true;
			}

		}).loadCategories();
		assertTrue(none[0]);
	}

	@Test
	public void tabClickAndSwipeSwitchLists() {
		// A listed category with no apps in the data gets no tab.
		GameApplication.getInstance().getAppCategoryList().add(1, "Racing");
		View root = show();
		TabStrip tabs = first(root, TabStrip.class);
		CategoryListView lists = first(root, CategoryListView.class);
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(tabs, lists, 1);
		long t = SystemClock.uptimeMillis();
		// A drag from x 250 to 40 over 50 ms at nearly constant y is a left fling, which moves
		// from list 1 to list 2.
		lists.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 40, 0));
		for (int i = 1; i <= 4; i++) {
			lists.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 250 - 50 * i, 42, 0));
		}
		lists.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, 42, 0));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertShown(tabs, lists, 2);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static void assertShown(TabStrip tabs, CategoryListView lists, int index) {
		// Index i of the lists and of the tabs must agree: only the wanted one is visible and
		// selected.
		for (int i = 0; i < 3; i++) {
			assertEquals(i == index, lists.getChildAt(i).getVisibility() == View.VISIBLE);
			assertEquals(i == index, tabs.getChildAt(i).isSelected());
		}
	}

	@Test
	public void rowClickOpensTheAppsUrl() throws Exception {
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers a launcher activity for the store package so market links have an app to go
		// to.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
		apps.get("Puzzle").get(1).url = "http://example.com/mossbrook";
		ListView list = first(show(), ListView.class);

		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The first row goes to its market details link, aimed at the store component.
		assertEquals("market://details?id=com.example.puzzle.zintle", intent.getDataString());
		assertEquals(store, intent.getComponent());

		list.performItemClick(null, 1, 1);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://example.com/mossbrook", intent.getDataString());
		// The second row, given an http url, opens it with no set component.
		assertNull(intent.getComponent());

		// With checkActivities on, starting an intent that no activity handles throws, so the
		// click must neither fail the test nor start anything.
		shadowOf(activity.getApplication()).checkActivities(true);
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static int icon(ListView list, int position) {
		return first(list.getChildAt(position), AsyncImageView.class).getDrawable().getIntrinsicWidth();
	}
}
