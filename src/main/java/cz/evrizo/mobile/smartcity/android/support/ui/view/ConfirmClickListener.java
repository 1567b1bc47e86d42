/*
 * Handles the OK button: it clears cancelled before dismissing the dialog, the opposite of
 * CancelClickListener.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{

	final FilterDialog owner;

	ConfirmClickListener ( FilterDialog dialog )
	{
		owner = dialog;
	}

	@Override
	public void onClick( View v )
	{
		owner.cancelled = false;
		owner.dismiss();                    
	}

}
