/*
 * Supplies a pager of 1000 day pages, each a PriceGraphFragment given a Calendar under "date",
 * with page 998 as today. Offsets run from -998 days at page 0 to +1 day at page 999. Titles name
 * yesterday, today and tomorrow in words and show other days as dd/MM/yyyy.
 */
package com.brarator.precioluz.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.brarator.precioluz.R;
import com.brarator.precioluz.data.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DayPagerAdapter extends FragmentStatePagerAdapter {

    final DayPagerFragment fragment;

    public DayPagerAdapter(DayPagerFragment dayPagerFragment, FragmentManager fm) {
        super(fm);
        this.fragment = dayPagerFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Calendar cal = Calendar.getInstance();
        if (fragment.getActivity() != null) {
            // When the saved setting is not local time zone, the clock is moved one hour ahead
            // before the day offset is added, so at 23:30 page 998 already carries the next date.
            if (!(new Settings(fragment.getActivity()).isLocalTimeZone())) {
                cal.add(Calendar.HOUR_OF_DAY, 1);
            }
        }
        // Page 990, for example, becomes eight days back.
        cal.add(Calendar.DATE, position - 998);

        Bundle args = new Bundle();
        args.putSerializable("date", cal);

        Fragment fragment = new PriceGraphFragment();
        fragment.setArguments(args);

        Log.d("posAdapter", "posicion: " + position);

        return fragment;
    }

    @Override
    public int getCount() {
        return 1000;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String date;
        switch (position) {
            case 997:
                date = fragment.getResources().getString(
                        R.string.yesterday);
                break;
            case 998:
                date = fragment.getResources().getString(
                        R.string.today);
                break;
            case 999:
                date = fragment.getResources().getString(
                        R.string.tomorrow);
                break;
            default:
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "dd/MM/yyyy");
                Calendar cal = Calendar.getInstance();
                // Titles use the device clock with no Settings check, so page 996 shows the date
                // two days back.
                cal.add(Calendar.DATE, position - 998);
                date = dateFormat.format(cal.getTime());
        }
        return date;
    }
}
