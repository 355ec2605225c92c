/*
 * A horizontal row of equal-width text tabs with one selected index. A tab click reports its index
 * to the listener only when it differs from the current one, then selects it. setSelectedIndex
 * itself never notifies, so a listener that calls back into it triggers no further report.
 */
package app.promo;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabStrip extends LinearLayout {
	
	class Tab extends TextView {

		private int index;
		
		public Tab(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setBackgroundResource(ResourceUtil.getDrawable(context, "sevenstar_tab_indicator"));
			setTextSize(12);
			setTextColor(0xff555555);
			setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			setMaxLines(1);

			// Padding is in dp, e.g. density 2 gives 44 px at the sides and 24 px at top and
			// bottom.
			float scale = context.getResources().getDisplayMetrics().density;

            int hPadding = (int) (22 * scale);
            int vPadding = (int) (12 * scale);
            setPadding(hPadding, vPadding, hPadding, vPadding);
		}
		
		public int getIndex() {
			return index;
		}
		
	}
	
	private OnTabSelectedListener listener;
	private final OnClickListener tabClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			int index = ((Tab) view).getIndex();
			if (getSelectedIndex() != index) {
				if (listener != null) {
					listener.onTabSelected(index);
				}
			}
			setSelectedIndex(index);
		}
		
	};

	private int selectedIndex = 0;

	public TabStrip(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			// Compares each child's position with the index, so each tab's index must equal its
			// position in the strip.
			getChildAt(i).setSelected(i == selectedIndex);
		}
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	public void addTab(CharSequence text, int index) {
		Tab tab = new Tab(getContext());
		tab.index = index;
		tab.setFocusable(true);
		tab.setOnClickListener(tabClickListener);
		tab.setText(text);
		// Width 0 with weight 1 splits the strip evenly among the tabs.
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		// Each added tab resets the selection to the first tab.
		setSelectedIndex(0);
	}

	public interface OnTabSelectedListener {
		public void onTabSelected(int index);
	}

}
