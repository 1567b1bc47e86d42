/*
 * Forwards each spinner selection position to FilterDialog.applyPreset, which maps positions 0 to
 * 7 to date ranges; losing the selection does nothing.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener
{

	final FilterDialog owner;

	ItemSelectedListener ( FilterDialog dialog )
	{
		owner = dialog;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		owner.applyPreset( position );                    
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
 
	}

}
