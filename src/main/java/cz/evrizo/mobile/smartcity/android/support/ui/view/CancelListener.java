/*
 * Turns dialog cancellation, such as a back press on the dialog, into a click on the close button,
 * so cancelling runs CancelClickListener and sets cancelled.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.DialogInterface;
import android.widget.Button;

class CancelListener implements DialogInterface.OnCancelListener
{

	final FilterDialog owner;
	private final Button trigger;

	CancelListener(FilterDialog dialog, Button t)
	{
		owner = dialog;
		trigger = t;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		trigger.performClick();
	}

}
