/*
 * Handles the close button: it sets cancelled before dismissing the dialog, and CancelListener
 * sends dialog cancellation through this same path.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{

	final FilterDialog owner;

	CancelClickListener ( FilterDialog dialog )
	{
		owner = dialog;
	}

	@Override
	public void onClick( View v )
	{
		owner.cancelled = true;
		owner.dismiss();                    
	}

}
