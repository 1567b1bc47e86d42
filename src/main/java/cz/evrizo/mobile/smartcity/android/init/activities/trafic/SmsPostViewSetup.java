/*
 * Sets up the SMS post-payment screen on the UI thread after SmsPostLoadTask finishes, whether or
 * not the data loaded. run() stores the looked-up views on the activity, shows the record name and
 * puts "?" in the summary view. It then attaches SmsPostSendClickListener, which later reads
 * messageInput and smsPost from the activity, and reveals contentView.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;

@SuppressWarnings("deprecation")
class SmsPostViewSetup implements Runnable {
    SmsPostLoadTask loadTask;

    SmsPostViewSetup(SmsPostLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    public void run() {
        loadTask.activity.titleView = (TextView) loadTask.activity.findViewById(R.id.as_parking);
        loadTask.activity.messageInput = (EditText) loadTask.activity.findViewById(R.id.as_number);
        loadTask.activity.summaryView = (TextView) loadTask.activity.findViewById(R.id.as_price);
        loadTask.activity.sendButton = (SmartButton) loadTask.activity.findViewById(R.id.as_send);

        loadTask.activity.titleView.setText(loadTask.activity.name);
        loadTask.activity.summaryView.setText("?");
        loadTask.activity.sendButton.setOnClickListener(new SmsPostSendClickListener(this));
        loadTask.activity.setupActionBarButtons();
        loadTask.activity.contentView.setVisibility(View.VISIBLE);
    }
}
