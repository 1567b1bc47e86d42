/*
 * List adapter that shows a fixed array of strings as popup spinner rows. The one row at
 * selectedIndex gets its own text style and background colour. Rows are recycled through the view
 * passed to getView, so each call must restyle its row completely.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

class StringItemAdapter extends BaseAdapter {
    String[] items;
    /**
     * Index of the highlighted row; a value outside 0 to items.length - 1, such as -1, highlights
     * no row.
     */
    int selectedIndex;
    final BasicListActivity activity;
    LayoutInflater inflater;
    Context context;

    public StringItemAdapter(BasicListActivity activity,Context context,
            LayoutInflater inflater,
            String[] items,
            int selectedIndex) {
        super();
        this.activity = activity;
        this.inflater = inflater;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.context = context;
    }

    @Override
    public int getCount() {
        // items must be non-null; an empty array gives an empty list.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View vi = v;
        if (vi == null) {
            vi = inflater.inflate(R.layout.popup_spinner_item, null);
        }

        String item = (String)getItem(position);
        TextView tv = (TextView) vi.findViewById(R.id.popup_filter_item_text);
        tv.setText(item);

        // Both branches set the style and the background, because a recycled row may still carry
        // the highlight of another position. With selectedIndex 2, only the third row gets Gray1
        // text on submenuiconback.
        if (selectedIndex == position) {
            tv.setTextAppearance(context, R.style.TextAppearance_16dpRegularGray1);
            tv.setBackgroundColor(activity.getResources().getColor(R.color.submenuiconback));
        } else {
            tv.setTextAppearance(context, R.style.TextAppearance_16dpRegularGray2);
            tv.setBackgroundColor(activity.getResources().getColor(R.color.submenuiconback2));
        }

        return vi;
    }

}
