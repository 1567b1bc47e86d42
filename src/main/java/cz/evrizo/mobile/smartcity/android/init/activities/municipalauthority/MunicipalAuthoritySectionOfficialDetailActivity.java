/*
 * Sets up the official detail screen: it reads the city and the department, section and official
 * ids from the intent, logs whether each id arrived, then either starts OfficialDetailLoadTask or
 * closes. findOfficial searches a list of places for the department and then for the official in
 * it, recording the department's title in sectionTitle on the way.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthPerson;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthPlace;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

import java.util.List;

public class MunicipalAuthoritySectionOfficialDetailActivity extends BaseActivity {

    /** A log tag. */
    public static String logTag = MunicipalAuthoritySectionOfficialDetailActivity.class.getSimpleName();

    String departmentId;
    String sectionId;
    String officialId;
    AuthPerson official;
    String sectionTitle;
    ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_item_detail);

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        contentScroll.setVisibility(View.INVISIBLE);

        currentCity = (CityItem) getIntent().getSerializableExtra("city");
        departmentId = (String) getIntent().getSerializableExtra("depId");

        sectionId = (String) getIntent().getSerializableExtra("secId");
        officialId = (String) getIntent().getSerializableExtra("offId");

        // Only presence is logged, as ok or null, not the id values themselves.
        AppLog.logVerbose("depId", departmentId != null ? "ok" : "null");
        AppLog.logVerbose("secId", sectionId != null ? "ok" : "null");
        AppLog.logVerbose("offId", officialId != null ? "ok" : "null");

        // Only the department id and the city decide between loading and finish(); the section and
        // official ids are not checked here.
        if (departmentId != null && currentCity != null) {
            OfficialDetailLoadTask task = new OfficialDetailLoadTask(this, this);
            task.start();
        } else {
            finish();
        }
    }

    /**
     * Returns the first entry whose timeZone equals officialId, ignoring case, inside the first
     * place whose id equals departmentId, ignoring case. If that place has no match it returns
     * null without trying later places with the same id, and null as well when no place matches.
     */
    final AuthPerson findOfficial(List<AuthPlace> from) {
        for (AuthPlace item : from) {
            if (item.id.compareToIgnoreCase(departmentId) == 0) {
                // sectionTitle is set as soon as the department matches, even when no official is
                // then found.
                sectionTitle = item.title;
                for (int i = 0; i < item.offices.size(); i++) {
                    // Entries in offices are cast to AuthPerson and matched on their timeZone
                    // field.
                    if (((AuthPerson) item.offices.get(i)).timeZone.compareToIgnoreCase(officialId) == 0)
                        return (AuthPerson) item.offices.get(i);
                }
                return null;
            }
        }
        return null;
    }

}
