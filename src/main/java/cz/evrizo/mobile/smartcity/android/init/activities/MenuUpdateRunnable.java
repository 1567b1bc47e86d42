/*
 * Finishes the screen after a menu load. It sets the title and adds the list's header and footer.
 * It attaches the adapter and click listener when items exist and shows or hides the filter
 * button. It then sets up the dropdown, search, order label, list lines and message.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

class MenuUpdateRunnable implements Runnable {

    final MenuLoadTask task;

    MenuUpdateRunnable(MenuLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TextView mainTitle = (TextView) task.listActivity.findViewById(R.id.activity_menu_actionbar_title);
        mainTitle.setText(task.listActivity.menu.getTitle());
        task.addHeaderFooter();

        // With no items the list keeps any adapter it already had, and no click listener is set
        // here.
        if (task.listActivity.items != null && task.listActivity.items.size() > 0) {
            task.listActivity.listView.setAdapter(new ListItemAdapter(task.listActivity));
            task.listActivity.listView.setOnItemClickListener(new MenuItemClickListener(this));
        }

        if (task.listActivity.filterKeys != null && task.listActivity.filterKeys.size() != 0) {
            task.listActivity.setupFilter();
        } else {
            task.listActivity.filterButton.setVisibility(View.GONE);
        }

        task.listActivity.setupDropdown();
        task.setupSearch();
        task.listActivity.setupOrderLabel();
        task.listActivity.updateListLines(task.listActivity.listView);
        task.listActivity.updateMessage();
    }
}
