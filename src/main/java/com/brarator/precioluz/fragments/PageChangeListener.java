/*
 * Stores each newly selected day page in the host through setCurrentItem, so DayPagerFragment can
 * return to it on resume; scroll callbacks do nothing.
 */
package com.brarator.precioluz.fragments;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final DayPagerFragment fragment;

    PageChangeListener(DayPagerFragment dayPagerFragment) {
        this.fragment = dayPagerFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        fragment.host.setCurrentItem(i);
    }
}
