/*
 * Hosts the day pager. onCreateView attaches a RatePagerAdapter and a RatePageChangeListener, and
 * onResume moves the pager to the page the HourListener holds. The activity must implement
 * HourListener, because onAttach casts it and throws ClassCastException otherwise.
 */
package com.brarator.precioluz.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarator.precioluz.R;
import com.brarator.precioluz.utils.HourListener;

public class RatePagerHostFragment extends Fragment {

    private PagerAdapter pagerAdapter;
    private ViewPager pager;
    HourListener hourListener;

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public ViewPager getPager() {
        return pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.rate_pager_host_fragment, container, false);

        pager = (ViewPager) rootView.findViewById(R.id.days_pager);
        // Uses the child fragment manager, so the DayListFragment pages belong to this fragment
        // rather than to the activity.
        pagerAdapter = new RatePagerAdapter(this, this.getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new RatePageChangeListener(this));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hourListener = (HourListener) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getCurrentItem returns the page index that RatePageChangeListener stored, so the pager returns
        // to the last viewed day.
        pager.setCurrentItem(hourListener.getCurrentItem(),true);
    }
}
