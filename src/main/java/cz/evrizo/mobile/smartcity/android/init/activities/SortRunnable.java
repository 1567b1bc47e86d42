/*
 * Reads the activity's selectedOrder at the moment it runs and sorts both lists by it.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

class SortRunnable implements Runnable {

    final SortListTask task;

    SortRunnable(SortListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final int selectedOrder = task.listActivity.selectedOrder;
        this.task.applySort(selectedOrder);
    }
}
