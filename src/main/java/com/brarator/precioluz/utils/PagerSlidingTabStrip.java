/*
 * Builds one equal-width tab per adapter page in a horizontally scrolling row, and draws an
 * indicator bar under the selected tab. setViewPager must run after the pager has its adapter,
 * because it registers a page listener, rebuilds the tabs and reads the current page. Tab clicks
 * and page changes are handled by TabClickListener and PageChangeListener, which receive this
 * strip. onDraw reads currentPosition and currentPositionOffset to place the bar.
 */
package com.brarator.precioluz.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tira de pestañas, una por página del ViewPager: selecciona la página pulsada y sigue al pager.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	ViewPager.OnPageChangeListener delegatePageListener;
	int currentPosition;
	/**
	 * Fraction of the way from currentPosition to the next page; it slides the bar between two
	 * tabs.
	 */
	float currentPositionOffset;
	LinearLayout tabsContainer;
	ViewPager pager;
	private final Paint paint = new Paint();

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		paint.setColor(0xFF33B5E5);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.addOnPageChangeListener(new PageChangeListener(this));
		PagerAdapter adapter = pager.getAdapter();
		tabsContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab;
			// Adapters that implement TabIconProvider get image tabs; all other adapters get text
			// tabs showing the page title.
			if (adapter instanceof TabIconProvider) {
				ImageButton button = new ImageButton(getContext());
				button.setImageResource(((TabIconProvider) adapter).getIconResId(i));
				tab = button;
			} else {
				TextView text = new TextView(getContext());
				text.setText(adapter.getPageTitle(i));
				text.setGravity(Gravity.CENTER);
				text.setPadding(24, 0, 24, 0);
				tab = text;
			}
			tab.setOnClickListener(new TabClickListener(this, i));
			// A width of 0 with weight 1 shares the row equally among all tabs.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		currentPosition = pager.getCurrentItem();
		invalidate();
	}

	void scrollToChild(int position, int offset) {
		// The position must name an existing tab; the offset is added to that tab's left edge.
		scrollTo(tabsContainer.getChildAt(position).getLeft() + offset, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null)
			return;
		float left = tab.getLeft(), right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (next != null) {
			// With the tab at 0..100, the next tab at 100..200 and an offset of 0.25, the bar
			// spans 25..125. The last tab has no next tab, so its bar does not move.
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		// The bar is 3 dp tall, converted to pixels by screen density, and runs along the bottom
		// edge.
		canvas.drawRect(left, getHeight() - 3 * getResources().getDisplayMetrics().density, right, getHeight(), paint);
	}
}
