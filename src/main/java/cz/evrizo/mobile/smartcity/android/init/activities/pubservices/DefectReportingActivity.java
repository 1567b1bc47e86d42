/*
 * Form for reporting a defect with a photo, a category, a place and descriptions. When the
 * launching intent carries both a menu item and a city, onCreate fills the position spinner,
 * starts CategoryLoadTask and attaches the listeners. The place text can come from a reverse
 * geocode of the best known location, or from suggestions built from the addresses field. A photo
 * result arrives in onActivityResult, where it is compressed and scaled for display; its Uri is
 * kept across instance-state saves.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DefectReportingActivity extends BaseActivity{

    public static String TAG = DefectReportingActivity.class.getSimpleName();

    TextView titleView;
    SmartButton insertPhotoButton;
    SmartButton sendButton;
    ImageView photoView;
    EditText descriptionInput;
    EditText additionalInfoInput;
    Spinner categorySpinner;
    AutoCompleteTextView placeInput;
    Spinner placeLocationSpinner;
    ImageButton rotateButton;

    ScrollView contentScroll;

    /**
     * Raw list of Address objects read by fillPlaceSuggestions, which filters it in place.
     */
    List addresses;
    Address selectedAddress;
    Location location;
    File photoFile;
    Bitmap scaledBitmap;
    Bitmap fullBitmap;
    Uri photoUri;
    String photoPath;
    String[] suggestions;

    ActionItem menu;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defect_report);
        // Restoring photoUri lets a recreated activity still find the photo that onActivityResult
        // reads later.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        contentScroll.setVisibility(View.INVISIBLE);

        // Preferences come from the file named by CitySettingsActivity.DEFECTS_KEY, and one editor
        // is kept for the activity's lifetime.
        preferences = getSharedPreferences(CitySettingsActivity.DEFECTS_KEY, MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        titleView = (TextView) findViewById(R.id.activity_menu_actionbar_title);
        insertPhotoButton = (SmartButton) findViewById(R.id.tr_bu_insert_photo);
        photoView = (ImageView) findViewById(R.id.tr_iv_image);
        placeInput = (AutoCompleteTextView) findViewById(R.id.tr_tv_place_edittext);
        placeLocationSpinner = (Spinner) findViewById(R.id.tr_tv_place_location_spinner);
        categorySpinner = (Spinner) findViewById(R.id.tr_bu_category);
        descriptionInput = (EditText) findViewById(R.id.tr_et_description);
        sendButton = (SmartButton) findViewById(R.id.tr_bu_send);
        rotateButton = (ImageButton) findViewById(R.id.tr_iv_image_rotate);
        additionalInfoInput = (EditText) findViewById(R.id.tr_et_addi_information);

        menu = (ActionItem) this.getIntent().getSerializableExtra("menu");
        currentCity = (CityItem) this.getIntent().getSerializableExtra("city");

        // Without both extras, the title, spinner, category loading and listeners are all skipped,
        // and the content keeps the invisibility set above.
        if ((menu != null) && (currentCity != null)) {
            titleView.setText(menu.getTitle());

            ArrayAdapter<String> positionSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout_small, getResources().getStringArray(R.array.defect_position_spinner_items));
            positionSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            placeLocationSpinner.setAdapter(positionSpinnerAdapter);

            CategoryLoadTask task = new CategoryLoadTask(this, this);
            task.start();

            bindListeners();
        }
    }

    /**
     * Each listener gets this activity, so it can read and change the fields above.
     */
    private void bindListeners() {
        insertPhotoButton.setOnClickListener(new CameraClick(this));
        photoView.setOnClickListener(new SendPhotoClick(this));
        placeLocationSpinner.setOnItemSelectedListener(new CategorySelectListener(this));
        sendButton.setOnClickListener(new SubmitClick(this));
        placeInput.addTextChangedListener(new PlaceInputWatcher(this));
        rotateButton.setOnClickListener(new PhotoSaveClick(this));
    }

    /**
     * Uses at most one geocoder result. The local list shadows the addresses field, so the
     * suggestions source is not touched here.
     */
    final void fillPlaceFromLocation() {
        location = appServices.getBestLocation();
        if (location != null) {
            Geocoder geocoder = new Geocoder(this);

            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
                // Without a reverse lookup the place has to be typed, which is position 1.
                placeLocationSpinner.setSelection(1);
            }

            // Missing parts become empty strings, so a result with street "A", number null and
            // district "B" yields "A , B".
            if (addresses != null && addresses.size() > 0) {
                placeInput.setText((addresses.get(0).getThoroughfare() != null ? addresses.get(0).getThoroughfare() : "") + " " + (addresses.get(0).getSubThoroughfare() != null ? addresses.get(0).getSubThoroughfare() : "") + ", " + (addresses.get(0).getSubAdminArea() != null ? addresses.get(0).getSubAdminArea() : ""));
            }
        }
    }

    final void fillPlaceSuggestions() {
        String[] placeSuggestions;
        if (addresses != null) {
            // Drop addresses without a street or district
            for (int i = 0; i < addresses.size(); i++) {
                // Removing at i shifts later items down, so i-- makes the loop check the item that
                // moved into slot i. For example, [no street, X] removes index 0 and then checks X
                // at index 0.
                if (((Address) addresses.get(i)).getThoroughfare() == null || ((Address) addresses.get(i)).getThoroughfare().isEmpty() || ((Address)addresses.get(i)).getSubAdminArea() == null || ((Address)addresses.get(i)).getSubAdminArea().isEmpty()) {
                    addresses.remove(i);
                    i--;
                }
            }

            placeSuggestions = new String[addresses.size()];
            for (int i = 0; i < addresses.size(); i++) {
                // After filtering, street and district are non-empty, so only the house number
                // needs a null check.
                placeSuggestions[i] = ((Address) addresses.get(i)).getThoroughfare() + " " + (((Address) addresses.get(i)).getSubThoroughfare() != null ? ((Address) addresses.get(i)).getSubThoroughfare() : "") + ", " + ((Address) addresses.get(i)).getSubAdminArea();
            }

            ArrayAdapter<String> placeSuggestionsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, placeSuggestions);
            placeInput.setAdapter(placeSuggestionsAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled as the photo result; any other code goes straight to the
        // superclass.
        if (requestCode == 1) {
            if ((resultCode == RESULT_OK) && getContentResolver() != null)  {

                runOnUiThread(new ShowProgress(this));

                getContentResolver().notifyChange(photoUri, null);
                ContentResolver cr = getContentResolver();

                try {
                    // The full image is compressed against a limit of 1024 * 900 = 921,600, then
                    // scaled with a maximum of 480 for the preview.
                    fullBitmap = AppUtils.compressBitmapToSize(MediaStore.Images.Media.getBitmap(cr, photoUri), 1024 * 900);
                    scaledBitmap = AppUtils.scaleBitmapToMax(fullBitmap, 480);
                    rotateButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // On failure the message is toasted and the rotate button keeps its state. The
                    // preview then gets whatever scaledBitmap held before, which is null if no
                    // photo has loaded yet.
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                photoView.setImageBitmap(scaledBitmap);
                runOnUiThread(new HideProgress(this));
            } else {
                // A cancelled or failed capture hides the rotate button.
                rotateButton.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putParcelable("photoUri", photoUri);
    }
}
