package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.StyleableIds;

/**
 * Layout containing {@link ImageView} with an icon and {@link TextView} with given title (both in "textAppearance").
 */
public class SmartButton extends RelativeLayout {

    /** View containing left icon */
    ImageView leftIcon;

    /** Text title View */
    TextView titleView;

    /** Clickable button wrapper layout */
    LinearLayout clickableLayout;

    /** Button text from XML */
    String text;

    /** Button text appearance from XML */
    int textAppearance;

    /** ICon margin from XML */
    int iconMargin;

    /** Icon resource from XML */
    int iconResource;

    //=========================================================================
    // Constructors
    //=========================================================================

    /**
     * Creates button without any custom parameters given.
     * @param context   Activity context
     */
    public SmartButton(Context context) {
        // Code-created buttons get no attributes, so text, icon and margin stay unset and the
        // inflated layout's defaults show.
        this(context, null);
    }

    /**
     * Creates button with parameters from XML.
     * @param context   Activity context
     * @param attr      Attribute set holding the parsed XML parameters
     */
    public SmartButton(Context context, AttributeSet attr) {
        // XML-inflated buttons pass R.style.SmartButton on as defaultStyle.
        this(context, attr, R.style.SmartButton);
    }

    /**
     * Creates button with given parameters for parsing.
     * @param context           Activity context
     * @param attr              Attribute set holding the parsed XML parameters
     * @param defaultStyle      Default style
     */
    public SmartButton(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
        inflate(context, R.layout.smart_button, this);

        // Load subviews
        leftIcon = (ImageView) findViewById(R.id.drawable_left);
        titleView = (TextView) findViewById(R.id.textView);

        // In the layout editor clickableLayout stays null, so the click and touch listener setters
        // may only be called at runtime.
        if(!isInEditMode()) clickableLayout = (LinearLayout) findViewById(R.id.smart_button);

        if(attr != null) {
            // Load XML style
            TypedArray a = context.getTheme().obtainStyledAttributes(attr, StyleableIds.SmartButton, 0, 0);
            // Indices follow the StyleableIds.SmartButton order: 0 text, 1 text appearance, 2
            // icon, 3 icon margin.
            text = a.getString(0);
            // Without a textAppearance attribute the 14dp regular gray style is used; a missing
            // margin is 0 and a missing icon is 0.
            textAppearance = a.getResourceId(1, R.style.TextAppearance_14dpRegularGray1);
            iconMargin = a.getDimensionPixelOffset(3, 0);
            iconResource = a.getResourceId(2, 0);

            //Apply XML settings
            titleView.setText(text);
            titleView.setTextAppearance(context, textAppearance);

            // Starts from the inflated params so the other margins are kept; the cast requires the
            // icon's parent in smart_button to be a LinearLayout.
            LinearLayout.LayoutParams leftIconStyle = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) ((LinearLayout.LayoutParams) leftIcon.getLayoutParams()));
            leftIconStyle.rightMargin = iconMargin;
            leftIconStyle.gravity = Gravity.CENTER_VERTICAL;
            leftIconStyle.weight = 1;
            leftIcon.setLayoutParams(leftIconStyle);
            leftIcon.setImageResource(iconResource);

            // Recycled only after the last read from the array.
            a.recycle();
        }
    }

    //=========================================================================
    // Public Methods
    //=========================================================================

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Listeners go to the inner clickable layout instead of this RelativeLayout, so they fire
        // for touches on that layout.
        clickableLayout.setOnClickListener(l);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        clickableLayout.setOnTouchListener(l);
    }


}
