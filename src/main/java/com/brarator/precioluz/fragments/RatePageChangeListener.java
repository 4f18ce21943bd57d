/*
 * Reacts to page changes in the day pager. Each selected index goes to the HourListener. In wide
 * landscape the listener also replaces the right-hand container with a PriceGraphFragment for that
 * page's day, using the same date argument RatePagerAdapter gives its pages.
 */
package com.brarator.precioluz.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.brarator.precioluz.R;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.data.Settings;

import java.util.Calendar;

class RatePageChangeListener implements ViewPager.OnPageChangeListener {

    final RatePagerHostFragment host;

    RatePageChangeListener(RatePagerHostFragment host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int i) {

        host.hourListener.setCurrentItem(i);
        if(MainActivity.isWideLandscape) {
            PriceGraphFragment chartFragment = new PriceGraphFragment();
            Bundle mDateArguments = new Bundle();
            android.support.v4.app.FragmentManager fragmentManager = host.getActivity().getSupportFragmentManager();
            Calendar dateSelected = Calendar.getInstance();
            // Same offset and one-hour shift as RatePagerAdapter.
            if (!new Settings(host.getActivity()).isLocalTimeZone()) {
                dateSelected.add(Calendar.HOUR_OF_DAY, 1);
            }
            // Page 998 is today, so page 995 gives three days back.
            dateSelected.add(Calendar.DAY_OF_MONTH, i - 998);
            mDateArguments.putSerializable("date", dateSelected);
            chartFragment.setArguments(mDateArguments);

            // replace removes any chart fragment already in the container, and the tag lets it be
            // looked up with findFragmentByTag.
            fragmentManager.beginTransaction().replace(R.id.fragment_container_right, chartFragment, "ChartFragment").commit();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
