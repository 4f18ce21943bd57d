/*
 * Handles a row's delete control by asking the adapter's activity to remove the series at the
 * row's bound position.
 */
package com.brarator.precioluz.adapters;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final int position;
    final ComparisonAdapter adapter;

    RemoveClickListener(ComparisonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		adapter.activity.removeSeries(position);
    }  
}
