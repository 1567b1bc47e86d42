/*
 * Fills the notice board detail screen from the item that BoardItemLoadTask stored in
 * activity.boardItem; the task posts it through postToUi only once that item is non-null. Each
 * text field shows only when its value has more than one character, and each date only when both a
 * nonzero time and a zone are set; otherwise the view is hidden with GONE. The scroll content,
 * kept invisible by the activity until now, is revealed as the last step.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class BoardItemBinder implements Runnable {

    final BoardItemLoadTask loader;

    public BoardItemBinder(BoardItemLoadTask loader) {
        super();
        this.loader = loader;
    }

    public void run() {
        // A value of length 0 or 1 counts as empty, so a one-character notice number is hidden
        // just like null.
        if (loader.activity.boardItem.entryNotice != null && loader.activity.boardItem.entryNotice.length() > 1)
            loader.activity.numberContent.setContentText(loader.activity.boardItem.entryNotice);
        else {
            loader.activity.numberContent.setVisibility(View.GONE);
        }
        // Zero means the time is unset; formatDateTime needs both the time and its zone, so either
        // one missing hides the view.
        if (loader.activity.boardItem.time != 0 && loader.activity.boardItem.timeZone != null) {
            loader.activity.fromView.setText(AppUtils.formatDateTime(loader.activity.boardItem.time, loader.activity.boardItem.timeZone));
        } else {
            loader.activity.fromView.setVisibility(View.GONE);
        }
        if (loader.activity.boardItem.validUntilTime != 0 && loader.activity.boardItem.validUntilZone != null) {
            loader.activity.toView.setText(AppUtils.formatDateTime(loader.activity.boardItem.validUntilTime, loader.activity.boardItem.validUntilZone));
        } else {
            loader.activity.toView.setVisibility(View.GONE);
        }
        // The title has no length check: any non-null title, even an empty one, goes into both the
        // action bar and the title view, and a null title leaves both as the layout set them.
        if (loader.activity.boardItem.title != null) {
            loader.activity.actionBarTitle.setText(loader.activity.boardItem.title);
            loader.activity.titleContent.setContentText(loader.activity.boardItem.title);
        }
        if (loader.activity.boardItem.entrySubject != null && loader.activity.boardItem.entrySubject.length() > 1)
            loader.activity.subjectContent.setContentText(loader.activity.boardItem.entrySubject);
        else {
            loader.activity.subjectContent.setVisibility(View.GONE);
        }
        if (loader.activity.boardItem.description != null && loader.activity.boardItem.description.length() > 1)
            loader.activity.descriptionContent.setContentText(loader.activity.boardItem.description);
        else {
            loader.activity.descriptionContent.setVisibility(View.GONE);
        }
        // Categories only need to be non-null; an empty collection still shows whatever
        // categoriesText returns.
        if (loader.activity.boardItem.categories != null)
            loader.activity.categoryView.setText(loader.activity.boardItem.categoriesText());
        else {
            loader.activity.categoryView.setVisibility(View.GONE);
        }
        if (loader.activity.boardItem.note != null && loader.activity.boardItem.note.length() > 1)
            loader.activity.departmentView.setText(loader.activity.boardItem.note);
        else {
            loader.activity.departmentView.setVisibility(View.GONE);
        }
        // The entry id is what fills personView.
        if (loader.activity.boardItem.entryId != null && loader.activity.boardItem.entryId.length() > 1)
            loader.activity.personView.setText(loader.activity.boardItem.entryId);
        else {
            loader.activity.personView.setVisibility(View.GONE);
        }
        // Related items go into the contact bar under the documents heading, with null passed
        // where the other detail screens pass the current city.
        if (loader.activity.boardItem.itemRelations != null && loader.activity.boardItem.itemRelations.size() != 0)
            loader.activity.contactBar.populate(loader.activity.getString(R.string.documents_cap),
                    loader.activity.boardItem.itemRelations, loader.activity, null);
        else {
            loader.activity.contactBar.setVisibility(View.GONE);
        }
        // Buttons are set up again now that the item is known, and the content is made visible
        // only after every field above is bound.
        loader.activity.setupActionBarButtons();
        loader.activity.contentScroll.setVisibility(View.VISIBLE);
    }
}
