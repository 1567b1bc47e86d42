/*
 * Keeps links clicked in the waste-collection web view inside that same view.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WasteCollectionWebViewClient extends WebViewClient {

    final WasteCollectionBasicInfo info;

    WasteCollectionWebViewClient(WasteCollectionBasicInfo wasteCollectionBasicInfo) {
        info = wasteCollectionBasicInfo;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.getSettings().setJavaScriptEnabled(true);
        view.loadUrl(url);

        // Returning true tells the WebView the URL was handled here, after loadUrl has already
        // started loading it in this view.
        return true;
    }
}
