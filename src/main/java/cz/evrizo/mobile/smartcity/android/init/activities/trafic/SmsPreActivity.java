/*
 * Screen for buying prepaid parking by SMS. onCreate reads the record id, the city and an optional
 * name, creates an empty option list and opens the city preferences. It closes if the id or city
 * is missing; otherwise SmsPreLoadTask fills the options. getOptionLabels turns the options into
 * spinner texts, and fillPlate puts the entered plate into the message template.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.PrepaidSms;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;

import java.util.ArrayList;
import java.util.List;

public class SmsPreActivity extends BaseActivity {

    public static String TAG = SmsPreActivity.class.getSimpleName();

    // User preferences

    SharedPreferences prefs;

    static String PLATE_TYPE = "spz";

    // UI references

    ScrollView contentView;
    TextView titleView;
    TextView infoView;
    EditText plateInput;
    Spinner typeSpinner;
    SmartButton sendButton;

    // Model and state

    String recordId;

    List<PrepaidSms> options;

    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smspre);

        contentView = (ScrollView) findViewById(R.id.sc_content);
        contentView.setVisibility(View.INVISIBLE);

        recordId = (String) getIntent().getSerializableExtra("id");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");
        name = (String) getIntent().getSerializableExtra("name");

        // Created before the null check, so getOptionLabels returns an empty array rather than
        // failing if nothing is loaded.
        options = new ArrayList();
        // preferences
        this.prefs = getSharedPreferences(CitySettingsActivity.PREFS_NAME, 0);

        if (recordId == null || currentCity == null) {
            finish();
            return;
        }

        // load sms detail from remote source
        new SmsPreLoadTask(this, this).start();
    }

    final String fillPlate(String template, String plateValue) {
        return template.replace("@reg", plateValue);
    }

    /**
     * Label i belongs to options.get(i), so a spinner position maps straight back to its option.
     */
    final String[] getOptionLabels() {
        String[] elements = new String[options.size()];

        for(int i = 0; i < options.size(); i++) {
            // Any minutes value from 0 up is shown as a formatted duration; -1 or lower falls back
            // to the price text. For example, 30 minutes gives formatDuration(30), while -1 shows
            // the stored price.
            if (((PrepaidSms)options.get(i)).minutes > -1) {
                elements[i] = AppUtils.formatDuration(((PrepaidSms)options.get(i)).minutes);
            } else {
                elements[i] = ((PrepaidSms)options.get(i)).price;
            }
        }

        return elements;
    }
}
