/*
 * Loads one restaurant for the activity's current city and id into the activity's restaurant
 * field. When a record is found, it binds the title image and posts RestaurantDetailTitleUpdater,
 * then RestaurantDetailViewUpdater. A null record finishes the activity. Failures are logged and
 * shown as messages, not rethrown. The progress indicator is shown at the start of the run and
 * hidden at the end.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class RestaurantDetailLoadTask  extends BackgroundTask{

    /**
     * The activity whose appConfig, currentCity and restaurantId are read here, and whose
     * restaurant and titleImage fields are written here.
     */
    final RestaurantDetailActivity restaurantActivity;

    public RestaurantDetailLoadTask(RestaurantDetailActivity activity, Activity baseActivity) {
        super(baseActivity);

        this.restaurantActivity = activity;

    }

    @Override
    public void run () {
        showProgress(R.id.progress_indicator);

        try {

            // Data set 271 is downloaded first when it is not loaded or lacks this restaurant
            if (restaurantActivity.appConfig.isFresh(271,restaurantActivity.currentCity) && restaurantActivity.appConfig.getRestaurant(restaurantActivity.currentCity,restaurantActivity.restaurantId) != null  ) {

                // On this path getRestaurant runs twice: once in the freshness test and once for
                // this assignment.
                restaurantActivity.restaurant = restaurantActivity.appConfig.getRestaurant(restaurantActivity.currentCity,restaurantActivity.restaurantId);
            }
            else {

                // loadTypeForParent is given restaurantId. The lookup after it can still return null, which
                // is handled just below.
                restaurantActivity.appConfig.loadTypeForParent(271, restaurantActivity.currentCity,restaurantActivity , restaurantActivity.restaurantId);

                restaurantActivity.restaurant = restaurantActivity.appConfig.getRestaurant(restaurantActivity.currentCity,restaurantActivity.restaurantId);
            }

            if(restaurantActivity.restaurant == null){
                // finish does not end run. restaurant stays null, so the view updater below is not
                // posted.
                restaurantActivity.finish();
            } else {

                // The title image and title updater sit inside the try. An exception from
                // titleImage.loadImage skips them, yet the view updater still runs when restaurant is
                // non-null.
                restaurantActivity.titleImage = (TitleImage) restaurantActivity.findViewById(R.id.title_image);
                restaurantActivity.titleImage.loadImage(restaurantActivity.appDataStore, restaurantActivity.currentCity.id, restaurantActivity.restaurant.id, restaurantActivity.restaurant.image, SslHelper.buildUrl("/v1/files/"+restaurantActivity.restaurant.image));

                postToUi(new RestaurantDetailTitleUpdater (this));
            }

        }
        catch (StorageException excp) {
            // StorageException is caught before the general Exception, so it maps to the
            // not-connected message. Anything else gets the remote-API message.
            AppLog.logErrorWithException(RestaurantDetailActivity.TAG, "Error obtaining monument detail", excp);
            showMessage(R.string.app_error_not_connected);
        }
        catch (Exception excp) {
            AppLog.logErrorWithException(RestaurantDetailActivity.TAG, "Error obtaining monument detail", excp);
            showMessage(R.string.app_error_remote_api_call);
        }

        // This check sits outside the try, so it also runs after either catch. The view updater is
        // posted whenever a restaurant was assigned before the failure.
        if (restaurantActivity.restaurant != null) {

            postToUi (new RestaurantDetailViewUpdater (this));
        }

        // Reached after the try on every path, including finish and both catches.
        hideProgress(R.id.progress_indicator);
    }
}
