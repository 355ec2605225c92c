/*
 * Shows the app-promotion list as a dialog with a title bar over an AppCategoryView. onCreate
 * builds the layout, and building it runs loadCategories at once. The listener of loadCategories
 * records in hasApps whether any category survived filtering. isAppDataReady checks the same data
 * precondition loadCategories starts with, without building any views.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sevenstar.star.GameApplication;

import java.util.List;
import java.util.Map;

public class AppListDialog extends Dialog {

	private Context context;
	private boolean hasApps = false;

	/**
	 * The window style is looked up by the name dialog_splash.
	 */
	public AppListDialog(Context context) {
		super(
				context, 
				ResourceUtil.getStyle(context, "dialog_splash")
				);
		this.context = context;
	}
	
	public static boolean isAppDataReady() {
		// Any exception, such as a null category list, yields false. A true result does not
		// promise visible apps, since loadCategories later drops installed ones.
		try {
			Map<String, List<AppInfo>> apps = GameApplication.getInstance().getAppData();
			String[] categories = GameApplication.getInstance().getAppCategoryList().toArray(new String[0]);
			return !(apps == null || apps.size() == 0 || categories == null || categories.length == 0);
		} catch (Exception e) {}
		
		return false;
	}

	public LinearLayout buildLayout() {
	    LinearLayout layout = new LinearLayout(context);
	    layout.setOrientation(LinearLayout.VERTICAL);
	    layout.setBackgroundColor(Color.WHITE);

	    // Set title
	    RelativeLayout title = new RelativeLayout(context);
	    layout.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    title.setBackgroundResource(ResourceUtil.getDrawable(context,
	            "sevenstar_more_title"));

	    // Set title text
	    ImageView titleName = new ImageView(context);
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	    // The title image sits 12 * scale px from the left, vertically centred.
	    lp.setMargins((int) (12 * ScreenUtil.getScale()), 0, 0, 0);
	    lp.addRule(RelativeLayout.CENTER_VERTICAL);

	    titleName.setBackgroundResource(ResourceUtil.getDrawable(context,
	            "sevenstar_more_text"));
	    title.addView(titleName, lp);

	    AppCategoryView category = new AppCategoryView(getContext(), new AppCategoryView.CategoryListener() {

	    	// Both callbacks run synchronously inside loadCategories, so hasApps is settled before
	    	// buildLayout returns.
	    	@Override
	    	public void onAppsAvailable() {
	    		hasApps = true;
	    	}

	    	@Override
	    	public void onNoApps() {
	    		hasApps = false;
	    	}

	    });
	    category.loadCategories();
	    layout.addView(category, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    return layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The content fills the dialog window in both directions.
		setContentView(buildLayout(), params);
	}
}
