package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceTimetable;

/**
 * UI-thread step that shows the loaded waste collection timetable: the street as title, the
 * supervising company, the contacts and a days by hours table with the collection cells
 * highlighted, as ScheduleTableUpdater does for street sweeping.
 */
class TimetableUpdater implements Runnable {

    final RootMenuLoader loader;

    TimetableUpdater(RootMenuLoader rootMenuLoader) {
        loader = rootMenuLoader;
    }

    @Override
    public void run() {
        WasteCollectionShower shower = loader.shower;
        ServiceTimetable timetable = shower.collectionInfo;

        shower.detailLayout.setVisibility(View.VISIBLE);
        shower.titleView.setText((String) shower.pickerSpinner.getSelectedItem());

        shower.nextButton.setOnClickListener(new WasteCollectionWeekClickListener(shower, 1));
        shower.previousButton.setOnClickListener(new WasteCollectionWeekClickListener(shower, -1));

        shower.companyContent.setContentText(timetable.supervisor);

        if (timetable.relations != null && timetable.relations.size() > 0) {
            shower.contacts.populate(shower.getString(R.string.contacts_cap), timetable.relations, shower, shower.currentCity);
        } else {
            shower.contacts.setVisibility(View.INVISIBLE);
        }

        // An empty "sch" leaves no matrix and so no table.
        if (timetable.openingMatrix != null) {
            // One extra column and row hold the header bars; cell (j + 1, i + 1) is openingMatrix[i][j].
            shower.table.buildTable(timetable.openingMatrix[0].length + 1, timetable.openingMatrix.length + 1, 40, shower);
            shower.table.setCellBackgroundColor(0, 0, -1);
            shower.table.setTopBarTextAppearance(shower, R.style.TextAppearance_14dpBoldGray1);
            shower.table.setTopBarTexts(shower.getResources().getStringArray(R.array.waste_collection_hours));
            shower.table.setLeftBarTextAppearance(shower, R.style.TextAppearance_14dpBoldGray1);
            shower.table.setLeftBarTexts(shower.getResources().getStringArray(R.array.waste_collection_days));

            for (int i = 0; i < timetable.openingMatrix.length; i++) {
                for (int j = 0; j < timetable.openingMatrix[0].length; j++) {
                    if (timetable.openingMatrix[i][j]) {
                        shower.table.setCellBackgroundResource(j + 1, i + 1, R.drawable.waste_collection_table_cell_bg_highlited);
                    }
                }
            }
        }
    }
}
