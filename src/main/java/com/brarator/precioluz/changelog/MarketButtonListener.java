package com.brarator.precioluz.changelog;

import android.content.DialogInterface;

/**
 * Listener class for Rate button to open google app market
 */
class MarketButtonListener implements DialogInterface.OnClickListener
{
	final ChangeLogDialog dialog;
	
	MarketButtonListener(ChangeLogDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Delegates to openMarket, which tries the store app before the web page.
	 */
	@Override
	public void onClick(DialogInterface dialogParam, int which) 
	{
		dialog.openMarket();
	}
}
