package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Spinner that keeps the onItemSelected listener to itself and notifies it only from setSelection()
 */
public class SmartSpinner extends Spinner {
	//=========================================================================
	// Data members
	//=========================================================================

	/** onItemSelected() listener defined by user */
	AdapterView.OnItemSelectedListener selectionListener;

	//=========================================================================
	// Constructors
	//=========================================================================

	/**
	 * Create spinner
	 * @param context Activity context
	 * @param attrs		 XML attributes
	 */
	public SmartSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//=========================================================================
	// Public Methods
	//=========================================================================

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		// Only stored here, never handed to Spinner, so this listener fires only from setSelection
		// below.
		selectionListener = listener;
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position);

		// The listener is not handed to the spinner, so it is notified here
		if(position == getSelectedItemPosition() && selectionListener != null) {
	        // Called with a null parent, a null view and id 0, so listeners must rely only on
	        // position. It also fires when the position was already selected.
	        selectionListener.onItemSelected(null, null, position, 0);
	    }
	}
}
