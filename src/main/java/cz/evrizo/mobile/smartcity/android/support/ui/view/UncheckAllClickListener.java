/*
 * Handles the uncheck-all button: it sets every value in the shared state map, the same instance
 * as FilterDialog.checkStates, to false.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class UncheckAllClickListener implements View.OnClickListener { 

	final FilterDialog owner;
	private final HashMap states;

	UncheckAllClickListener(FilterDialog dialog, HashMap map) {

		owner = dialog;
		states = map;
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		for ( Map.Entry<Object,Object> entry : (Set<Map.Entry<Object,Object>>)states.entrySet() ) 
		{
			entry.setValue( false );
		}

		// The list rows draw from the map, so they must be redrawn to clear the check marks.
		owner.filterList.invalidateViews();

	}

}
