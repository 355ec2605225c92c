/*
 * Stacks several lists and shows only the selected one, switching on a horizontal fling and
 * telling the listener the new index. onInterceptTouchEvent claims the touch stream once a drag
 * runs more sideways than vertical, and onTouchEvent keeps feeding the same GestureDetector so the
 * fling is still seen.
 */
package app.promo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CategoryListView extends FrameLayout {

	private OnCategorySelectedListener listener;
	private int selectedIndex = 0;
	private GestureDetector gestureDetector;

	public CategoryListView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			// A horizontal drag is taken from the child list, which keeps taps and vertical
			// scrolls.
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY());
			}

			// A fling to the left shows the next list, to the right the previous one.
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean horizontal = Math.abs(velocityX) > Math.abs(velocityY);
				// A negative x velocity, a fling to the left, adds 1: from list 1 of 3 it selects
				// list 2, while at the last list the index runs past the end and nothing changes.
				int index = selectedIndex + (velocityX < 0 ? 1 : -1);
				if (horizontal && index >= 0 && index < getChildCount()) {
					setSelectedIndex(index);
					if (listener != null) {
						listener.onCategorySelected(index);
					}
				}
				// Returns whether the fling was horizontal even when the index was out of range,
				// so a sideways fling at either end is still consumed.
				return horizontal;
			}

		});
	}

	/**
	 * Like TabStrip.addTab, every added list resets the selection to the first one.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Because setSelectedIndex(0) hides all but the first child, a newly added list stays
		// hidden unless it is the first.
		setSelectedIndex(0);
	}

	/**
	 * Does not notify the listener, so a selection pushed in from the tabs cannot echo back.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			getChildAt(i).setVisibility(i == selectedIndex ? VISIBLE : GONE);
		}
	}

	public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return true;
	}

	public interface OnCategorySelectedListener {
		public void onCategorySelected(int index);
	}
}
