/*
 * Supplies the day pager with 1000 pages of DayListFragment, one per day. getItem builds a
 * Calendar for the page and passes it as the "date" argument; getPageTitle names pages 997 to 999
 * and formats a date for the others. FragmentStatePagerAdapter keeps fragments only for pages near
 * the current one, so returning to a distant page builds a new fragment.
 */
package com.brarator.precioluz.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.brarator.precioluz.R;
import com.brarator.precioluz.utils.DateUtils;
import com.brarator.precioluz.data.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class RatePagerAdapter extends FragmentStatePagerAdapter {

    final RatePagerHostFragment host;

    public RatePagerAdapter(RatePagerHostFragment host, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle mDateArguments;
        Calendar dateSelected = Calendar.getInstance();
        // Settings needs the activity; when it is null, no hour is added.
        if(host.getActivity() !=null && !new Settings(host.getActivity()).isLocalTimeZone()) {
            dateSelected.add(Calendar.HOUR_OF_DAY, 1);
        }
        // page 998 is the current day; each page moves one day
        dateSelected.add(Calendar.DAY_OF_MONTH, position - 998);
        Log.v("RatePagerFragment", "Date: " + DateUtils.formatDate(dateSelected));
        mDateArguments = new Bundle();
        mDateArguments.putSerializable("date", dateSelected);

        DayListFragment d = new DayListFragment();
        d.setArguments(mDateArguments);

        return d;
    }

    @Override
    public int getCount() {
        // Page 999 is tomorrow, so tomorrow is the latest day and page 0 is 998 days back.
        return 1000;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position){
            case 997:
                title = host.getResources().getString(R.string.yesterday);
                break;
            case 998:
                title = host.getResources().getString(R.string.today);
                break;
            case 999:
                title = host.getResources().getString(R.string.tomorrow);
                break;
            // Page 990, for example, gives the date eight days before today as dd/MM/yyyy.
            default:
                DateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
                Calendar dateSelected = Calendar.getInstance();
                dateSelected.add(Calendar.DAY_OF_MONTH,position-998);
                title = dateFormatter.format(dateSelected.getTime());
                break;
        }
        return title;
    }


}
