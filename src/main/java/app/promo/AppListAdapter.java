/*
 * Supplies list rows for a list of AppInfo, building each row's views in code: an icon, a corner
 * arrow, a "Free" label and a title-and-description block. Sizes and margins are multiplied by
 * ScreenUtil.getScale(). The RelativeLayout rules tie the pieces together through the ids given to
 * the icon and the label. getView fills the row from the AppInfo at its position.
 */
package app.promo;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sevenstar.star.ads.dialog.widget.AsyncImageView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

  public AppListAdapter(Context context, List<AppInfo> apps) {
    this.context = context;
    this.apps = apps;
  }

  public int getCount() {
    // A null list reads as empty, so no rows are requested.
    return apps == null ? 0 : apps.size();
  }

  public Object getItem(int position) {
    return apps == null ? null : apps.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  /**
   * Builds a new row on every call; the recycled view argument is not used.
   */
  public View getView(int position, View view, ViewGroup parent) {
    RelativeLayout relativeLayout = new RelativeLayout(context);

    // E.g. scale 2 gives (int) 21.6 = 21 px of padding on each side.
    int padding = (int) (10.8 * ScreenUtil.getScale());
    relativeLayout.setPadding(padding, padding, padding, padding);

    // Image
    AsyncImageView icon = new AsyncImageView(context);
    // Ids 1 and 2 only need to differ within this row; the arrow and the text block refer to them
    // in their rules.
    icon.setId(1);
    icon.setImageResource(ResourceUtil.getDrawable(context, "sevenstar_more_icon"));

    // Square icon, e.g. 98 px per side at scale 2.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
      (int) (49 * ScreenUtil.getScale()), (int) (49 * ScreenUtil.getScale()));
    relativeLayout.addView(icon, lp);

    // Arrows
    ImageView arrow = new ImageView(context);
    arrow.setImageResource(ResourceUtil.getDrawable(context, "sevenstar_more_arrows"));
    RelativeLayout.LayoutParams ar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The arrow sits at the right edge, its bottom level with the icon's.
    ar.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
    ar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    ar.setMargins(0, 0, (int) (3 * ScreenUtil.getScale()), 0);
    relativeLayout.addView(arrow, ar);

    // Free Label
    TextView freeLabel = new TextView(context);
    freeLabel.setText("Free");
    freeLabel.setId(2);
    freeLabel.setTextColor(0xffededed);
    freeLabel.setTextSize(9.0f);
    freeLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    freeLabel.setGravity(Gravity.CENTER);
    freeLabel.setBackgroundResource(ResourceUtil.getDrawable(context, "sevenstar_more_free"));
    ar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // No vertical rule, so the label stays at the top right.
    ar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    relativeLayout.addView(freeLabel, ar);

    // Text layout
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);

    // Title
    TextView title = new TextView(context);
    title.setEllipsize(TextUtils.TruncateAt.END);
    title.setSingleLine(true);
    title.setTextColor(0xff203752);
    title.setTextSize(16.0f);
    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tl.setMargins(0, 0, 0, (int) (3 * ScreenUtil.getScale()));
    linearLayout.addView(title, tl);

    TextView subTitle = new TextView(context);
    subTitle.setEllipsize(TextUtils.TruncateAt.END);
    subTitle.setSingleLine(true);
    subTitle.setTextColor(0xff8f9092);
    subTitle.setTextSize(12.0f);
    subTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    linearLayout.addView(subTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // The text fills the space between the icon and the label, bottom-aligned with the icon, so a
    // long title is cut with an ellipsis instead of overlapping the label.
    RelativeLayout.LayoutParams tr = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tr.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
    tr.addRule(RelativeLayout.RIGHT_OF, icon.getId());
    tr.addRule(RelativeLayout.LEFT_OF, freeLabel.getId());
    tr.setMargins((int) (8 * ScreenUtil.getScale()), 0, 0, 0);
    relativeLayout.addView(linearLayout, tr);
 
    AppInfo app = apps.get(position);
    // A null entry leaves the default icon and empty text.
    if (app != null) {
    	icon.setImageUrl(context, app.iconUrl);
    	title.setText(app.title);
    	subTitle.setText(app.description);
    }

    return relativeLayout;
  }

  private Context context;
  private List<AppInfo> apps; 
}
