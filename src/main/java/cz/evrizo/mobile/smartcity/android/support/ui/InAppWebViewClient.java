/*
 * Keeps followed links loading inside the same WebView.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class InAppWebViewClient extends WebViewClient {

	/**
	 * Defines a log TAG
	 */
	private static final String TAG = InAppWebViewClient.class.getSimpleName();

	/**
	 * Before each load it enables DOM storage and JavaScript and sets a fixed user agent.
	 * Returning true tells the WebView that this method has handled the URL.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.getSettings().setDomStorageEnabled(true);
		view.getSettings().setUserAgentString("silly_that_i_have_to_do_this");
		view.getSettings().setJavaScriptEnabled(true);
		view.loadUrl(url);

		return true;
	}
}
