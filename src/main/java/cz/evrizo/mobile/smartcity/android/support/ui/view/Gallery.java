/*
 * Hosts a horizontally scrolling strip of gallery items. The constructors only inflate the layout.
 * setup stores the items, listener, data provider and labels, looks up the scroll and content
 * views, and then hands the gallery to a GalleryPopulateTask started with the given Activity. The
 * second setup variant also turns on expandedMode and stores an explicit item width.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;

import java.util.List;

/**
 * Housing for galleries. Uses horizontal scroll view to hold the galleries.
 */
public class Gallery extends LinearLayout{

	LinearLayout container;	
	HorizontalScrollView scrollView;
	LinearLayout contentLayout;
	CityItem listener;
	CityApiClient dataProvider;
	AsyncImageView[] images;
	List items, pendingItems;
	String title;
	String label;
	int imageCount;
	public int itemWidth;
	
	//set when the gallery is set up with an explicit item width
	boolean expandedMode = false;
	
	Context context;
	
	public Gallery(Context context) {
		super(context);
		this.context = context;
		inflate(getContext(), R.layout.gallery, this);
	}
		
	public Gallery(Context context, AttributeSet attrs){		
		super(context, attrs);
		this.context = context;
		inflate(getContext(), R.layout.gallery, this);
	}
	
	@SuppressLint("NewApi")
	public Gallery(Context context, AttributeSet attrs, int style){
		super(context, attrs, style);
		this.context = context;
		inflate(getContext(), R.layout.gallery, this);
	}
	
	public void setup(String title, List items, CityItem listener, CityApiClient dataProvider, Activity activity, String label){
		this.items = items;
		this.listener = listener;
		this.dataProvider = dataProvider;
		this.title = title;
		this.label = label;
		// The child views are found here rather than in the constructors, so scrollView and
		// contentLayout stay null until setup runs.
		scrollView = (HorizontalScrollView)findViewById(R.id.gallery_scroll_view);		
		contentLayout = (LinearLayout)findViewById(R.id.gallery_content_layout);			
		
		//populate the gallery in the background
		GalleryPopulateTask task = new GalleryPopulateTask(this, activity);
		task.start();
	}	
	
	/**
	 * Works like the six-argument setup, and also sets expandedMode to true and stores itemWidth.
	 */
	public void setup(String title, List items, CityItem listener, CityApiClient dataProvider, Activity activity, String label, int itemWidth){
		this.items = items;
		this.listener = listener;
		this.dataProvider = dataProvider;
		this.title = title;
		this.label = label;
		expandedMode = true;
		scrollView = (HorizontalScrollView)findViewById(R.id.gallery_scroll_view);		
		contentLayout = (LinearLayout)findViewById(R.id.gallery_content_layout);			
		// itemWidth is assigned before the populate task is started at the end of this method.
		this.itemWidth = itemWidth;
		
		//populate the gallery in the background
		GalleryPopulateTask task = new GalleryPopulateTask(this, activity);
		task.start();
	}	
}
