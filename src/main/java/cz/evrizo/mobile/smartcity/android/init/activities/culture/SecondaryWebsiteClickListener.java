/*
 * Opens the theatre detail's programme address in a viewing app when the view is clicked, reaching
 * the activity through the binder's loader chain.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SecondaryWebsiteClickListener implements View.OnClickListener {

    final TheatreDetailBinder loader;

    SecondaryWebsiteClickListener(TheatreDetailBinder loader) {
        this.loader = loader;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        String url = loader.loader.activity.theatreDetail.programme;
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        loader.loader.activity.startActivityForResult(i, 0);
    }

}
