/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager: while scrolling it records position and
 * offset, scrolls the tab row and redraws, and each callback is then passed on to the strip's
 * delegate listener when one is set.
 */
package com.brarator.precioluz.utils;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;

	PageChangeListener(PagerSlidingTabStrip slidingtabstrip) {
		strip = slidingtabstrip;
	}

	@Override
	public void onPageSelected(int i) {
		if (strip.delegatePageListener != null)
			strip.delegatePageListener.onPageSelected(i);
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
		strip.currentPosition = i;
		strip.currentPositionOffset = f;
		// The pixel offset is the fraction f of the current tab's width; for example, f 0.5 on a
		// 200-pixel tab gives 100.
		strip.scrollToChild(i, (int) (strip.tabsContainer.getChildAt(i).getWidth()
				* f));
		strip.invalidate();
		if (strip.delegatePageListener != null)
			strip.delegatePageListener.onPageScrolled(i, f, j);
	}

	@Override
	public void onPageScrollStateChanged(int i) {
		// Al quedar en reposo se desplaza hasta la pestaña actual
		if (i == 0)
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		if (strip.delegatePageListener != null)
			strip.delegatePageListener.onPageScrollStateChanged(i);
	}
}
