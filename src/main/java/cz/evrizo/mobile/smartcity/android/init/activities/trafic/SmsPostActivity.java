/*
 * Screen for one postpaid SMS record. onCreate reads the record id, the city and an optional
 * display name from the extras, opens the shared city preferences, and closes if the id or city is
 * missing. Otherwise SmsPostLoadTask loads the record into smsPost. fillCode builds the message
 * text from a template.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.PostpaidSms;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;

public class SmsPostActivity extends BaseActivity {

    public static String TAG = SmsPostActivity.class.getSimpleName();

    // User preferences

    SharedPreferences prefs;

    // UI references

    ScrollView contentView;
    TextView titleView;
    TextView summaryView;
    EditText messageInput;
    SmartButton sendButton;

    // Model and state

    String recordId;

    PostpaidSms smsPost;

    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smspost);

        contentView = (ScrollView) findViewById(R.id.sc_content);
        contentView.setVisibility(View.INVISIBLE);

        // preferences
        this.prefs = getSharedPreferences(CitySettingsActivity.PREFS_NAME, 0);

        recordId = (String) getIntent().getSerializableExtra("id");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");
        // Not checked for null; only id and city are required.
        name = (String) getIntent().getSerializableExtra("name");

        if (recordId == null || currentCity == null) {
            finish();
            return;
        }

        // load sms detail from remote source
        new SmsPostLoadTask(this, this).start();
    }

    final String fillCode(String template, String codeValue) {
        return template.replace("@cde", codeValue);
    }
}
