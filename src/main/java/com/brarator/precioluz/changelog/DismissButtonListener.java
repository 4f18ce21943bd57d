package com.brarator.precioluz.changelog;

import android.content.DialogInterface;

/**
 * Listener class for Dismiss button to close the dialog
 */
class DismissButtonListener implements DialogInterface.OnClickListener
{
	final ChangeLogDialog dialog;
	
	DismissButtonListener(ChangeLogDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Closes the dialog. The stored ChangeLogDialog is not needed for this.
	 */
	@Override
	public void onClick(DialogInterface dialogParam, int which) 
	{
		dialogParam.dismiss();
	}
}
