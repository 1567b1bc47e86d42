/*
 * Shows a web page inside the app, with the "title" extra in the action bar. onCreate finishes at
 * once when the "url" extra is absent. Otherwise it loads the URL into a WebView with DOM storage
 * and JavaScript enabled and an InAppWebViewClient set.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.InAppWebViewClient;

public class WebViewActivity extends BaseActivity {

	
	public static String EXTRA_URL = "url";
	public static String EXTRA_TITLE = "title";
	
	String url;
	String title;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);

        url = getIntent().getStringExtra(EXTRA_URL);
		title = getIntent().getStringExtra(EXTRA_TITLE);
        
        // Without a URL there is nothing to load, so the activity closes before anything beyond
        // the layout is set up.
        if (url == null) {
            finish();
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://"))
  		  	url = "http://" + url;
        
		TextView titleView = (TextView)findViewById(R.id.activity_menu_actionbar_title);
		if (title == null) {
			title = "";
		}
		titleView.setText(title);
		
	    AppLog.logVerbose("WebViewActivity", "URL : " + url);
        WebView web = (WebView)findViewById(R.id.webView);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setJavaScriptEnabled(true);
  		web.setWebViewClient(new InAppWebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
  		
        web.loadUrl(url);
        web.requestFocus();
        setupActionBarButtons();
    }
}
