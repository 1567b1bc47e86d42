/*
 * Draws the street-sweeping schedule on the UI thread after a schedule has been loaded into the
 * shower's sweepingInfo. It shows the detail panel and street title, and re-wires the next and
 * previous week buttons. It fills the supervisor and contacts, then builds a table with one header
 * row and one header column around openingMatrix and highlights each true cell.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;

class ScheduleTableUpdater implements Runnable{

    final SweepingScheduleLoader loader;

    ScheduleTableUpdater(SweepingScheduleLoader sweepingScheduleLoader) {
        loader = sweepingScheduleLoader;
    }

    @Override
    public void run() {

        // The detail panel is made visible before it is filled, so the widgets below are drawn
        // inside it.
        loader.shower.detailLayout.setVisibility(View.VISIBLE);

        loader.shower.titleView.setText((String) loader.shower.pickerSpinner.getSelectedItem());

        // New listeners replace any set by an earlier run, so repeated schedule loads leave
        // exactly one handler per button.
        loader.shower.nextButton.setOnClickListener(new NextWeekClickListener(this));
        loader.shower.previousButton.setOnClickListener(new PreviousWeekClickListener(this));

        loader.shower.companyContent.setContentText(loader.shower.sweepingInfo.supervisor);

        // Contacts are populated only for a non-empty relations list. An empty list makes the bar
        // INVISIBLE, not GONE, so it keeps its layout space.
        if (loader.shower.sweepingInfo.relations != null && loader.shower.sweepingInfo.relations.size() > 0){
            loader.shower.contacts.populate(loader.activity.getString(R.string.contacts_cap), loader.shower.sweepingInfo.relations, loader.activity, loader.shower.currentCity);
        } else {
            loader.shower.contacts.setVisibility(View.INVISIBLE);

        }

        // Sizes come from the matrix plus one for the header bar on each side. Columns are
        // openingMatrix[0].length + 1 and rows are openingMatrix.length + 1. For example, a 7×24
        // matrix gives 25 columns and 8 rows. Row 0 of the matrix sets the column count, so the
        // matrix needs at least one row.
        loader.shower.table.buildTable(loader.shower.sweepingInfo.openingMatrix[0].length + 1, loader.shower.sweepingInfo.openingMatrix.length + 1, 40, loader.activity);
        loader.shower.table.setCellBackgroundColor(0, 0, -1);
        loader.shower.table.setTopBarTextAppearance(loader.activity, R.style.TextAppearance_14dpBoldGray1);
        // Hour labels fill the top bar and day labels fill the left bar. The arrays must hold
        // enough entries for the matrix width and height.
        loader.shower.table.setTopBarTexts(loader.activity.getResources().getStringArray(R.array.waste_collection_hours));

        loader.shower.table.setLeftBarTextAppearance(loader.activity, R.style.TextAppearance_14dpBoldGray1);
        loader.shower.table.setLeftBarTexts(loader.activity.getResources().getStringArray(R.array.waste_collection_days));

        // HIGHLIGHT MARKED CELLS
        if (loader.shower.sweepingInfo != null){
            // Matrix row i maps to table row i + 1 and column j to table column j + 1, which skips
            // the header bars. For example, openingMatrix[2][5] == true highlights cell (6, 3).
            // The inner loop uses row 0's length for every row, so the rows must all be the same
            // width.
            for (int i = 0; i < loader.shower.sweepingInfo.openingMatrix.length; i ++){
                for (int j = 0; j < loader.shower.sweepingInfo.openingMatrix[0].length; j ++){
                    if (loader.shower.sweepingInfo.openingMatrix[i][j]){
                        loader.shower.table.setCellBackgroundResource(j + 1, i + 1, R.drawable.waste_collection_table_cell_bg_highlited);
                    }
                }
            }
        }
    }
}
