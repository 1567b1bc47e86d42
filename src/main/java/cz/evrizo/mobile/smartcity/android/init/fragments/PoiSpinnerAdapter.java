/*
 * Adapts a string array to spinner rows for PoISelectionActivity. Each row is inflated from
 * popup_spinner_item, or reused, and its text is set from the array. The row at selectedIndex gets
 * one text style and background colour, and every other row gets the other pair.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

class PoiSpinnerAdapter extends BaseAdapter {
	final PoISelectionActivity activity;
	LayoutInflater inflater;
	String[] items;
	/**
	 * Position drawn with the selected style; a value outside 0..length-1 leaves every row in the
	 * unselected style.
	 */
	int selectedIndex=0;
	Context context;

	public PoiSpinnerAdapter(PoISelectionActivity poISelectionActivity, Context context, LayoutInflater inflater, String[] items, int selectedIndex) {
		super();
		this.activity = poISelectionActivity;
		this.inflater = inflater;
		this.items = items;
		this.selectedIndex=selectedIndex;
		this.context=context;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int index) {
		return items[index];
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A null root means the layout's own root layout parameters are not applied here;
			// recycled views skip inflation.
			view = this.inflater.inflate(R.layout.popup_spinner_item, null);
		}

		final String text = (String) getItem(position);
		TextView tw=(TextView) view.findViewById(R.id.popup_filter_item_text);
		tw.setText(text);
		// Both branches set style and background, so a recycled row that was previously selected
		// does not keep the highlight.
		if(selectedIndex==position){
		    tw.setTextAppearance(context, R.style.TextAppearance_16dpRegularGray1);
		    tw.setBackgroundColor(activity.getResources().getColor(R.color.submenuiconback));
		}else{
            tw.setTextAppearance(context, R.style.TextAppearance_16dpRegularGray2);
            tw.setBackgroundColor(activity.getResources().getColor(R.color.submenuiconback2));
		}

		return view;
	}
}
