package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

import java.text.Collator;

public class AlphabeticalCityListFragment extends ListFragment {

    CitySelectionActivity activity;
    LayoutInflater inflater;
    View headerView;
    View footerView;
    Collator collator;
    ImageView bottomColorLine;
    RelativeLayout basicLayout;
    AssetManager assets;
    View rootView;

    //measures height of listView and adjusts footer
    private void adjustFooter(ListView listView) {
        //measure height of listView
        int listViewHeight = AppUtils.measureListHeight(listView, activity.cityItems.size(), true, true);
        //if listView doesn't occupy whole height
        if (listViewHeight < activity.fragmentFrame.getHeight()) {
            //hide colors
            footerView.findViewById(R.id.content_colors).setVisibility(View.GONE);
            //show line
            bottomColorLine.setVisibility(View.VISIBLE);
        } else {
            //show colors
            footerView.findViewById(R.id.content_colors).setVisibility(View.VISIBLE);
            //hide line
            bottomColorLine.setVisibility(View.GONE);
        }

    }

    public void refreshList() {
        //sort list using sorting algorithm
        ListSorter.sortItems(activity.cityItems, 0, 1);
        //refresh list
        getListView().invalidateViews();
        //adjust footer
        if ((activity != null) && (activity.cityItems != null))
            adjustFooter(getListView());
    }

    //executed when activity creation is finished
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //connect activity context variable with super-activity context
        activity = (CitySelectionActivity) getActivity();
        //get inflater
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //get collator for sorting
        collator = ((SmartCity) activity.getApplication()).getCollator();
        //set static color line under list
        bottomColorLine = (ImageView) rootView.findViewById(R.id.activity_bottom_color_line);
        basicLayout = (RelativeLayout) rootView.findViewById(R.id.activity_basic_layout);
        assets = activity.getAssets();
        //prepare list adapter, but set it to null
        setListAdapter(null);
        //prepare header view
        headerView = inflater.inflate(R.layout.list_header, getListView(), false);
        // The header is not selectable. It occupies position 0, so list positions are shifted by
        // one.
        getListView().addHeaderView(headerView, null, false);
        //if there are some items to show
        if ((activity != null) && (activity.cityItems != null)) {
            //set adapter
            CityItemAdapter adapter = new CityItemAdapter(this);
            setListAdapter(adapter);
        }
        //init footer view and add to the list
        footerView = inflater.inflate(R.layout.list_footer, getListView(), false);
        // The footer is added on every call, so this method must run only once per view.
        getListView().addFooterView(footerView);
        if ((activity != null) && (activity.cityItems != null))
            adjustFooter(getListView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.logVerbose("AlphabeticalCityListFragment onActivityResult", "" + resultCode);
        switch (resultCode) {
            case 100:
                //pass result on and finish
                activity.setResult(100);
                activity.finish();
                break;
            case 105:
                //pass result on and finish if result is not locked
                if (!activity.resultLocked) {
                    activity.setResult(105);
                    activity.finish();
                }
                break;
            case 110:
                //pass result on and finish if result is not locked
                if (!activity.resultLocked) {
                    activity.setResult(110);
                    activity.finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //inflate the page layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_poi_selection_alphabetical_page, container, false);
        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        //if position is not valid
        if ((position - 1) < 0) return;
        if ((position - 1) >= activity.cityItems.size()) return;
        //create intent for selected city
        Intent intent = CityIntentFactory.createCitySplashScreenIntent(activity, (LocatedItem) activity.cityItems.get(position - 1));
        //start activity for result
        activity.startActivityForResult(intent, 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        //sort list using sorting algorithm
        if ((activity != null) && (activity.cityItems != null))
            ListSorter.sortItems(activity.cityItems, 0, 1);
    }
}
