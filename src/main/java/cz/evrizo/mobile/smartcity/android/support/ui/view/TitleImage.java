package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.StyleableIds;
import cz.evrizo.mobile.smartcity.android.support.api.CityApiClient;

/**
 * Part of the detail activities, shows the image at the top and the title bar with a title, subtitle and optionally icon.
 */
public class TitleImage extends LinearLayout {
    /** Subview Image */
    AsyncImageView image;

    /** Subview setTitle/subtitle bar */
    private RelativeLayout titleBar;
    /** Subview Small icon next to Detail title */
    private ImageView titleIcon;

    /** Subview TextView titleView */
    private TextView titleView;

    /** Subview TextView subtitle */
    private TextView subtitleView;

    /** Title text from XML */
    String title;

    /** Subtitle text from XML */
    String subtitle;

    /** Title icon from XML */
    Drawable iconDrawable;

    /** Default image resource from XML */
    int defaultImageResource;

    /** Secondary icon from XML */
    Drawable secondaryIcon;

    /** Indicator if the title bar should be hidden*/
    boolean hideBar;

    /** Indicates if the title icon should be hidden */
    boolean hideIcon;

    //=========================================================================
    // Constructor
    //=========================================================================

    /**
     * Loads the appropriate configuration of ImageView/TextView parts of the box
     * @param context   Activity context
     * @param attr      XML attributes
     */
    public TitleImage(Context context, AttributeSet attr) {
        super(context, attr);
        // The layout is inflated into this view before the lookups below, which depend on it.
        inflate(context, R.layout.title_image, this);

        // Load XML style
        TypedArray a = context.getTheme().obtainStyledAttributes(attr, StyleableIds.TitleImage, R.style.TitleImage, 0);

        // Index 3 is read twice, once as a drawable and once as a resource id. When that attribute
        // is absent, the default image is no_image_icon.
        try {
            iconDrawable = a.getDrawable(0);
            secondaryIcon = a.getDrawable(3);
            defaultImageResource = a.getResourceId(3, R.drawable.no_image_icon);
            title = a.getString(4);
            subtitle = a.getString(5);
            hideIcon = a.getBoolean(1, false);
            hideBar = a.getBoolean(2, false);
        } finally {
            a.recycle();
        }

        // Load subviews
        titleBar = (RelativeLayout) findViewById(R.id.title_image_bar_rl);
        image = (AsyncImageView) findViewById(R.id.image);
        titleIcon = (ImageView) findViewById(R.id.title_text_icon);
        titleView = (TextView) findViewById(R.id.title_text);
        subtitleView = (TextView) findViewById(R.id.subtitle_text);

        // Not on design view
        if(!isInEditMode()) {
            // A null title or subtitle is shown as empty text.
            titleView.setText(title != null ? title : "");
            subtitleView.setText(subtitle != null ? subtitle : "");

            // GONE removes the icon's space. Otherwise a null iconDrawable just leaves the icon
            // empty.
            if(hideIcon) {
                titleIcon.setVisibility(View.GONE);
            }
            else {
                titleIcon.setImageDrawable(iconDrawable);
            }
            // Hiding the bar still leaves the title and subtitle texts set.
            if(hideBar) {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    //=========================================================================
    // Public methods
    //=========================================================================

    /**
     * Loads the image and shows it, only if the key has at least 3 characters
     * @param dataProvider source of the image
     * @param cacheFolder  cache folder of the image
     * @param variant      image variant
     * @param key          image key
     * @param key2         address of the image file
     */
    public void loadImage(CityApiClient dataProvider, String cacheFolder, String variant, String key, String key2) {
        // A null key or one shorter than 3 characters skips loading entirely. The image keeps its
        // current content and no default resource is applied.
        if (key != null && key.length() >= 3) {
            // The callback and default resource are set before load so they apply to this load.
            image.setCallback(new TitleImageScaler(this));
            image.setDefaultResource(defaultImageResource);
            image.load(dataProvider, cacheFolder, variant, key, key2);
        }
    }

    /**
     * Loads the setSubTitleText text and shows it
     * @param text Text to be shown
     */
    public void setSubTitleText(String text) {
        subtitleView.setText(text == null ? "" : text);
    }

    /**
     * Loads the setTitleText text and shows it
     * @param text Text to be shown
     */
    public void setTitleText(String text) {
        titleView.setText(text == null ? "" : text);
    }
}
