/*
 * Draws slide menu rows from two parallel lists of titles and drawable ids. getCount follows the
 * title list, so the icon list must be at least as long. getView fills a recycled row when one is
 * passed and shows the title, an optional icon and the arrow; for a null or "separator" title it
 * hides all three.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

import java.util.List;

class SlideMenuAdapter extends BaseAdapter {
	
	Activity activity;
	List titles;
	List icons;
	
	public SlideMenuAdapter(Activity act, List items, List icons) {
		activity = act;
		this.titles = items;
		this.icons = icons;
	}
	
	public int getIcon(int position) {
		return ((Integer) icons.get(position)).intValue();
	}
	
	@Override
	public int getCount() {
		return titles.size();
	}
	
	@Override
	public Object getItem(int pos) {
		return titles.get(pos);
	}
	
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		
		// Rows are reused, so both branches below set each child's visibility again; leaving one
		// out would carry state over from the row's previous item.
		if (row == null)
			row = activity.getLayoutInflater().inflate(
					R.layout.slide_menu_item, null);
		
		String name = (String) getItem(position);
		int menuIcon = getIcon(position);
		
		ImageView iconView = (ImageView) row.findViewById(R.id.icon);
		TextView titleView = (TextView) row.findViewById(R.id.title);
		ImageView arrowView = (ImageView) row.findViewById(R.id.arrow);
		
		if (name != null && name.compareToIgnoreCase("separator") != 0) {
			
			titleView.setText(name);
			if (menuIcon != 0) {
				iconView.setImageResource(menuIcon);
				iconView.setVisibility(View.VISIBLE);
			} else {
				iconView.setVisibility(View.INVISIBLE);
			}
			// A non-clickable row lets the touch reach the ListView's own item click handling.
			row.setClickable(false);
			titleView.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.VISIBLE);
			
		} else {
			
			row.setClickable(false);
			iconView.setVisibility(View.INVISIBLE);
			titleView.setVisibility(View.INVISIBLE);
			arrowView.setVisibility(View.INVISIBLE);
			
		}
		
		return row;
		
	}
	
}
