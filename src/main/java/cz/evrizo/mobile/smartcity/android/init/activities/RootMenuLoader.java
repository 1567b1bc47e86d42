/*
 * Background task that loads the top-level menu items of the current city. On success it posts
 * RootMenuUiUpdater, which sets the title, calls setUpHeaderFooter, installs the adapter and then
 * calls hideFooterIfShort. The header holds the city's running text and a remote image, which is
 * either a swipeable gallery page or a fixed city picture. The loader and activity share state
 * through the activity's fields, such as menuItems, divider, backgroundImage, pageIndicator and
 * currentIndex.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TimedTextView;

/**
 * Load menu items from API - executed in background thread.
 */
class RootMenuLoader extends BackgroundTask {

    final CityRootMenuActivity menuActivity;

    public RootMenuLoader(CityRootMenuActivity menuActivity, Activity owner) {
        super(owner);
        this.menuActivity = menuActivity;
    }

    final void setUpHeaderFooter() {
        // divider doubles as the set-up flag. Once the footer exists, later calls do nothing, so
        // the header and footer are not added twice.
        if (menuActivity.divider == null) {
            // add header and footer to list view
            View header = menuActivity.getLayoutInflater().inflate(R.layout.activity_menu_item_header, null);
            menuActivity.divider = menuActivity.getLayoutInflater().inflate(R.layout.activity_menu_item_footer, null);
            menuActivity.menuList.addHeaderView(header);
            menuActivity.menuList.addFooterView(menuActivity.divider);

            // show the city's running text
            TimedTextView tvRunningText = (TimedTextView) header.findViewById(R.id.activity_menu_content_running_text);
            if (menuActivity.currentCity.labels != null) {
                tvRunningText.start(menuActivity.currentCity.labels, TimedTextView.DEFAULT_TIME, true);
            } else {
                // hide
                tvRunningText.setVisibility(View.GONE);
            }

            // remote image
            menuActivity.backgroundImage = (AsyncImageView) header.findViewById(R.id.activity_menu_content_image);
            menuActivity.backgroundImage.setDefaultResource(R.drawable.no_image_icon);
            menuActivity.backgroundImage.setLoadinProgress(false);

            menuActivity.pageIndicator = (TextView) header.findViewById(R.id.activity_menu_content_improgress);
            // With a gallery, the indicator shows a 1-based page; for example, currentIndex 0 in a
            // 4-item list gives "1/4". The image is fetched from /v1/files/ plus that item's
            // resource, and currentIndex must lie inside mediaList or get throws.
            if (menuActivity.currentCity.mediaList != null && menuActivity.currentCity.mediaList.size() > 0) {
                // gallery items are defined use them
                menuActivity.pageIndicator.setVisibility(View.VISIBLE);
                menuActivity.pageIndicator.setText("" + (menuActivity.currentIndex + 1) + "/" + menuActivity.currentCity.mediaList.size());
                menuActivity.backgroundImage.load(menuActivity.appDataStore, menuActivity.currentCity.id, menuActivity.currentCity.section, ((GalleryItem) menuActivity.currentCity.mediaList.get(menuActivity.currentIndex)).resource,
                        SslHelper.buildUrl("/v1/files/" + ((GalleryItem) menuActivity.currentCity.mediaList.get(menuActivity.currentIndex)).resource));
                GestureDetector gestureDetector = new GestureDetector(menuActivity, new ImageSwipeListener(menuActivity));
                // Swipes are detected over the whole list through ImageSwipeListener. Without a
                // gallery, no touch listener is set.
                menuActivity.menuList.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
            } else {
                // no gallery
                menuActivity.pageIndicator.setVisibility(View.GONE);
                menuActivity.backgroundImage.load(menuActivity.appDataStore, menuActivity.currentCity.id, menuActivity.currentCity.section, "cityMenu.jpg",
                        SslHelper.buildUrl("/v1/files/cityMenu.jpg"));
            }
            // Asks for a new layout pass so the newly added header and footer are measured.
            menuActivity.menuList.requestLayout();
        }
    }

    /**
     * Needs divider, so setUpHeaderFooter must run first. The footer is hidden and the bottom
     * colour line shown when there are no items or the measured list is shorter than the layout
     * height minus the action bar. For example, 1600 minus 200 leaves 1400, so a 900 list loses
     * its footer.
     */
    void hideFooterIfShort(ListView list) {
        ImageView colorLine = (ImageView) menuActivity.findViewById(R.id.activity_bottom_color_line);
        RelativeLayout basicLayout = (RelativeLayout) menuActivity.findViewById(R.id.activity_basic_layout);
        RelativeLayout titleLayout = (RelativeLayout) menuActivity.findViewById(R.id.activity_menu_actionbar);

        if ((menuActivity.menuItems == null) || (menuActivity.menuItems.size() == 0) || (AppUtils.measureListHeight(list, menuActivity.menuItems.size(), true, true) < basicLayout.getHeight() - titleLayout.getHeight())) {
            menuActivity.divider.setVisibility(View.GONE);
            colorLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);
        menuActivity.setupItemClickListener();
        try {
            // A null parent id asks loadChildren for top-level items. The UI updater is posted
            // only after a successful load, so on failure the header, footer and adapter are not
            // set up.
            menuActivity.menuItems = menuActivity.appConfig.loadChildren(menuActivity.currentCity, null, menuActivity);
            postToUi(new RootMenuUiUpdater(this));
        } catch (StorageException e) {
            AppLog.logErrorWithException(CityRootMenuActivity.TAG, "Error obtaining root menu (0)", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(CityRootMenuActivity.TAG, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }
        // Reached after success and after both caught failures, since neither catch rethrows, so
        // the indicator is hidden in those cases.
        hideProgress(R.id.progress_indicator);
    }
}
