/*
 * Handles a tap on a price row by passing the row's bound position to the SelectionController
 * instance held in its static field.
 */
package com.brarator.precioluz.adapters;

import android.view.View;

import com.brarator.precioluz.fragments.SelectionController;

class SelectClickListener implements View.OnClickListener {
    final int position;
    final PriceListAdapter adapter;

    SelectClickListener(PriceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		SelectionController.instance.select(position);
    }  
}
