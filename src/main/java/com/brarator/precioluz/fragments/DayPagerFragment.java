/*
 * Hosts the day pager and keeps its position in the host activity, which must implement
 * HourListener or the cast in onAttach fails. PageChangeListener writes page changes to the host,
 * and onResume scrolls back to the stored page with animation. The adapter uses the child fragment
 * manager, so the day pages are nested inside this fragment.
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

public class DayPagerFragment extends Fragment {

    /**
     * Set in onAttach and read by PageChangeListener on every page selection.
     */
    HourListener host;

    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public ViewPager getPager() {
        return pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.day_pager,
                container, false);
        pager = (ViewPager) root.findViewById(R.id.pager);
        pagerAdapter = new DayPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Nos aseguramos de actualizar la hora en los componentes que la
        // tengan que
        // usar cuando haya un cambio de página
        pager.setOnPageChangeListener(new PageChangeListener(this));
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (HourListener) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page PageChangeListener last stored.
        pager.setCurrentItem(host.getCurrentItem(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
