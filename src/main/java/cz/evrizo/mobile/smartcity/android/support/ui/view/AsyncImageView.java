/*
 * Shows an image that a background task fetches through a CityApiClient. load records the image
 * key, title, path and variant, then starts an AsyncImageLoadTask tied to the enclosing Activity,
 * with an ImageProgressListener attached. loadBitmap does the blocking fetch that fills the bitmap
 * field, which getBitmap reads back. Each new load call flags the previous loader as finished, if
 * it has started, before replacing it.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.b.TaskScheduler;

/**
 * Simple image view that asynchronously loads the image content to display.
 */
public class AsyncImageView extends ImageView {

	static final String TAG = AsyncImageView.class.getSimpleName();
	
	TaskScheduler callback;
	
	Bitmap bitmap;
	
	String imageKey;
	String title;
	String imagePath;
	String variant;
	boolean loading = false;
	public int defaultResource = 0;
	boolean loadingProgress = true;
	
	AsyncImageLoadTask loader;
	
	public AsyncImageView(Context context) {
		super(context);
		
	}
	
	public AsyncImageView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public AsyncImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	CityApiClient dataProvider;
	
	/**
	 * provider must not be null; a null title is stored as "unknown", and that is the value that
	 * appears in the error logs.
	 */
	public void load(CityApiClient provider, String key, String title, String path, String variant){
		common.lib.util.check.Checks.checkArgument(provider != null, "Data provider must not be null");
		this.dataProvider = provider;
		this.imageKey = key;
		this.title = title == null ? "unknown" : title;
		this.imagePath = path;
		this.variant = variant;
		
		//the loader needs to know the context, so we cast it to Activity
		Activity activity;
		try{
			// Throws IllegalStateException when the view's context is not an Activity, for example
			// when the view is inflated with an application context.
			activity = (Activity)getContext();
		}
		catch(ClassCastException e){
			throw new IllegalStateException("AsyncImageView must be placed inside an Activity");
		}
			
		//stop the previous loader
		if(loader != null && loader.started ){
			loader.finished = true;
		}
		
		loader = new AsyncImageLoadTask(this, activity);
		loader.addListener(new ImageProgressListener(this));
		loader.start();
	}
	
	public void setCallback(TaskScheduler task){
		callback = task;
	}
		
	/**
	 * bitmap stays null on any failure. A failure whose message does not contain "404" is retried
	 * once with seconRun true, and that second call never retries again. A missing message or a
	 * 404 ends the attempt without a retry.
	 */
	public void loadBitmap(boolean seconRun){
		bitmap = null;
		try{
			//try to get the image from the data provider
			bitmap = dataProvider.loadImage(imageKey, title, imagePath, variant);
		}
		catch(StorageException e){
			AppLog.logError(TAG, "Error obtaining bitmap - " + imageKey + " - " + title + " - " + imagePath + " - " + variant);
			bitmap = null;
			if(seconRun == false && e != null && e.getMessage() != null && !e.getMessage().contains("404")){
				AppLog.logError(TAG, "Second go");
				loadBitmap(true);
			}
		}
		catch(Exception e2){
			AppLog.logError(TAG, "EError obtaining bitmap - " + imageKey + " - " + title + " - " + imagePath + " - " + variant);
			bitmap = null;
			if(seconRun == false && e2.getMessage() != null && !e2.getMessage().contains("404")){
				AppLog.logError(TAG, "Second go");
				loadBitmap(true);
			}
		}
	}
		
	public boolean isLoading(){
		return loading;
	}
	
	public Bitmap getBitmap(){
		return bitmap;
	}
	
	public void setDefaultResource(int id){
		defaultResource = id;
	}
	
	public void setLoadinProgress(boolean set){
		loadingProgress = set;
	}
	
	@SuppressLint("NewApi")
	public void setNewAlpha(float alpha){ 
		// alpha is a percentage from 0 to 100. API 16 and later, and releases below 11, take it
		// scaled to 0–255, so 50 becomes (int)127.5 = 127. API 11 to 15 take a 0–1 float, so 50
		// becomes 0.5.
		if(Integer.valueOf(Build.VERSION.SDK_INT) >= 16){
			int iAlpha = (int)((alpha / 100.0f) * 255);
			setImageAlpha(iAlpha);
		}
		else if(Integer.valueOf(Build.VERSION.SDK_INT) >= 11 
				&& Integer.valueOf(Build.VERSION.SDK_INT) < 16 ){
			setAlpha(alpha / 100.0f);
		}
		else{ 
			//older API levels take the alpha as an int
			int iAlpha = (int)((alpha / 100.0f) * 255);
			setAlpha(iAlpha);
		}
		
		
		
	}
}
