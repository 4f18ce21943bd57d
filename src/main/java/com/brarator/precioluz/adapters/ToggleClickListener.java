/*
 * Flips a row's alarm only while alerts are activated and the list isn't for a past day, the same
 * test that shows the icon; each flip resets type to 0, reloads lead time and clears alerted.
 */
package com.brarator.precioluz.adapters;

import android.view.View;

import com.brarator.precioluz.model.Alarm;

class ToggleClickListener implements View.OnClickListener {
    final int position;
    final PriceListAdapter adapter;

    ToggleClickListener(PriceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
    	Alarm alarm = (Alarm)adapter.items.get(position);
    	if (adapter.settings.isActivated() && !adapter.today.after(adapter.firstDate)) {
	    	alarm.setEnabled(!alarm.isEnabled());
	     	// Default alarm type
	    	alarm.setType(0);
	    	alarm.setBeforeOf(adapter.settings.getAlertsBeforeOf());
	    	alarm.setAlerted(false);
	    	adapter.notifyDataSetChanged();
    	}
    }  
}
