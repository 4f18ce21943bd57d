/*
 * Feeds the help screen's pager with two pages. Position 0 builds a GeneralInfoFragment titled
 * from general_information, and any other position builds a FunctionsInfoFragment titled from
 * how_does_it_work.
 */
package com.brarator.precioluz.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brarator.precioluz.R;
import com.brarator.precioluz.fragments.FunctionsInfoFragment;
import com.brarator.precioluz.fragments.GeneralInfoFragment;

class HelpPagerAdapter extends FragmentPagerAdapter {
	final HelpActivity activity;
	
	public HelpPagerAdapter(HelpActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	@Override
	public Fragment getItem(int i) {
		if (i == 0) return new GeneralInfoFragment();
		else return new FunctionsInfoFragment();
	}
	@Override
	public int getCount() {
		// getItem and getPageTitle treat every index other than 0 as the second page, so raising
		// this count means adding branches to both.
		return 2;
	}
	@Override
	public CharSequence getPageTitle(int i) {
		if (i == 0) return activity.getResources().getString(R.string.general_information);
		else return activity.getResources().getString(R.string.how_does_it_work);
	}
}
