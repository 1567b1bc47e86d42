/*
 * Background task that loads the child items of the parent menu item's target id for the current
 * city, then posts SubMenuUiUpdater to the UI thread. Unless deferLayout is set, that updater adds
 * the header and footer and runs hideFooterIfShort. It installs a SubMenuAdapter when items exist
 * and calls the activity's onMenuLoaded.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Load menu items from API - executed in background thread.
 */
class SubMenuLoader extends BackgroundTask {

    final SubMenuActivity subMenuActivity;
    /**
     * When true, SubMenuUiUpdater skips the header, footer and footer-hiding work, and only sets
     * the adapter and reports the load.
     */
    boolean deferLayout;

    public SubMenuLoader(SubMenuActivity menuActivity, Activity owner, boolean deferLayout) {
        super(owner);
        this.subMenuActivity = menuActivity;
        this.deferLayout = deferLayout;
    }

    final void addHeaderFooter() {
        // Views are added only when the list has neither a header nor a footer, so repeated calls
        // do not add a second pair.
        if ((subMenuActivity.menuList.getFooterViewsCount() == 0) && (subMenuActivity.menuList.getHeaderViewsCount() == 0)) {
            subMenuActivity.headerView = subMenuActivity.getLayoutInflater().inflate(R.layout.activity_submenu_item_header, null);
            subMenuActivity.footerView = subMenuActivity.getLayoutInflater().inflate(R.layout.activity_submenu_item_footer, null);
            subMenuActivity.menuList.addHeaderView(subMenuActivity.headerView);
            subMenuActivity.menuList.addFooterView(subMenuActivity.footerView);
            subMenuActivity.menuList.requestLayout();
        }
    }

    /**
     * Needs footerView, so addHeaderFooter must have run. With no items, or a list measuring
     * shorter than the layout height minus the action bar, the footer's colour strip is hidden and
     * the bottom colour line shown.
     */
    void hideFooterIfShort(ListView list) {
        ImageView colorLine = (ImageView) subMenuActivity.findViewById(R.id.activity_bottom_color_line);
        RelativeLayout basicLayout = (RelativeLayout) subMenuActivity.findViewById(R.id.activity_basic_layout);
        RelativeLayout titleLayout = (RelativeLayout) subMenuActivity.findViewById(R.id.activity_menu_actionbar);
        if ((subMenuActivity.items == null) || (subMenuActivity.items.size() == 0) || (AppUtils.measureListHeight(list, subMenuActivity.items.size(), true, true) < basicLayout.getHeight() - titleLayout.getHeight())) {
            ImageView footerShadow = (ImageView) subMenuActivity.footerView.findViewById(R.id.activity_menu_content_colors_bottom);
            footerShadow.setVisibility(View.GONE);
            colorLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);
        try {
            subMenuActivity.items = subMenuActivity.appConfig.loadChildren(subMenuActivity.currentCity, subMenuActivity.parentMenuItem.getTargetId(), subMenuActivity);
        } catch (StorageException e) {
            AppLog.logErrorWithException(SubMenuActivity.TAG, "Error obtaining root menu (0)", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(SubMenuActivity.TAG, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }
        // The updater is posted even after a failure, so onMenuLoaded still runs and items keeps
        // its earlier value.
        postToUi(new SubMenuUiUpdater(this));
        hideProgress(R.id.progress_indicator);
    }
}
