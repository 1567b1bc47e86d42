/*
 * Builds gallery item views in run() and hands UI work to postToUi runnables. Each entry gets a
 * small or big inflated item, and its image load is started. The views go to the gallery's images
 * array and pendingItems list, which SetupGalleryTask adds to the layout. Image progress callbacks
 * call trackScrollPosition(), which measures the items and posts a smooth scroll.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;

import java.util.ArrayList;

class GalleryPopulateTask extends BackgroundTask {
	final Gallery gallery;
	
	/**
	 * Horizontal scroll target in pixels, set by trackScrollPosition() and read by
	 * ScrollToPositionTask; it stays 0 if no item matches.
	 */
	int scrollX = 0;
	
	public GalleryPopulateTask(Gallery gallery, Activity activity) {
		super(activity);
		this.gallery = gallery;
	}

	final void trackScrollPosition() {
		
		// Measuring continues only if every image slot is filled and reports isLoading(); a single
		// null or false entry skips both the measuring and the scroll.
		boolean loaded = true;
		for(int i=0; i<gallery.items.size(); i++) {
			if(gallery.images[i] == null || !gallery.images[i].isLoading()) {
				loaded = false;
				break;
			}
		}
		
		if(loaded) {
			boolean done = false;
			int tries = 0;
			// Runs up to 10 passes. A pass restarts when an item's left edge is under 50 px past
			// the previous one, e.g. 0 then 30, because layout is not finished yet. The scroll is
			// posted even after 10 failed passes.
			while(!done && tries < 10) {
				int lastX = 0;
				done = true;
				for(int i=0; i<gallery.items.size(); i++) {
					if(gallery.images[i] != null && gallery.images[i].isLoading()) {
						Rect rect = new Rect();
						gallery.images[i].getGlobalVisibleRect(rect);
						
						if(i != 0 && rect.left - lastX < 50 && tries < 10) {
							// Items not laid out yet, measure again
							done = false;
							tries++;
							break;
						}						
						lastX = rect.left;
						
						// Scroll to gallery item
						if(gallery.itemWidth == i) {
							// The item is taken where itemWidth equals the loop index, and its
							// global left edge becomes the scroll target.
							scrollX = rect.left;
						}
					}
				}	
			}
			
			postToUi(new ScrollToPositionTask(this));
		}
		
	}
	
	@Override
	public void run() {
		
		gallery.pendingItems = new ArrayList<View>();
		gallery.images = new AsyncImageView[gallery.items.size()];
		LayoutInflater inflater = (LayoutInflater) gallery.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		postToUi(new HideGalleryTitleTask(this));
		
		// Populate ScrollView
		for(int i=0; i<gallery.items.size(); i++) {
			final String title = ((GalleryItem) gallery.items.get(i)).description;
			final Intent intent = CityIntentFactory.createGalleryDetailIntent(this.activity, gallery.listener, i, gallery.items, gallery.label);
			
			View item;
			if(!gallery.expandedMode) item = inflater.inflate(R.layout.gallery_item_small, null);
			else								 item = inflater.inflate(R.layout.gallery_item_big, null);
			
			final AsyncImageView image = (AsyncImageView) item.findViewById(R.id.gallery_item_image);
			TextView textView = (TextView) item.findViewById(R.id.gallery_item_text);
			
			gallery.images[i] = image;
			gallery.images[i].load(gallery.dataProvider, gallery.listener.id, gallery.label, ((GalleryItem) gallery.items.get(i)).resource, SslHelper.buildUrl("/v1/files/" + ((GalleryItem) gallery.items.get(i)).resource));
			image.setCallback(new GalleryImageLoadListener(this));
			
			if(gallery.expandedMode) {
				postToUi(new SetItemTextTask(this, title, textView));
			}
			else {
				image.setOnClickListener(new GalleryItemClickListener(this, intent));
			}
			
			gallery.pendingItems.add(item);
		}
		
		// 88dp converted to pixels for this display, used as the scroll step by the previous and
		// next buttons.
		gallery.imageCount = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88, gallery.context.getResources().getDisplayMetrics());
		
		// Return to UI
		postToUi(new SetupGalleryTask(this));
	}

	
}
