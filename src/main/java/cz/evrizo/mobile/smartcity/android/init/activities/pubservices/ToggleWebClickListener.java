/*
 * Click handler for the calendar link button set up by BasicInfoRenderer; each click calls
 * toggleWebView on the screen reached through the renderer's task.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

class ToggleWebClickListener implements View.OnClickListener {
    final BasicInfoRenderer renderer;

    ToggleWebClickListener(BasicInfoRenderer basicInfoRenderer) {
        renderer = basicInfoRenderer;
    }

    @Override
    public void onClick(View view) {
        renderer.task.screen.toggleWebView();
    }
}
