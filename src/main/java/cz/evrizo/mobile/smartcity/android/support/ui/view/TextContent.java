package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.StyleableIds;

/**
 * Two line text view - heading on top, content bellow (with style specified by XML)
 */
public class TextContent extends LinearLayout {

    /** TextView headline, title of the box. Text and Appearance from params */
    private TextView titleView;
    private String titleText;
    private int titleAppearance;

    /** TextView content, paragraph of the box. Text and Appearance from params */
    private TextView contentView;
    private String contentText;
    private int contentAppearance;

    /** Optional image below the content of the box. */
    private ImageView iconView;
    private Drawable icon;

    /** Margin between every part of the box */
    private int margin;

    /**
     * Loads given heading text and its style, content text and its style into a vertical layout with optional image below
     * @param context   Activity context
     * @param attrs     XML attributes
     */
    public TextContent(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load XML style
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.TextContent, 0, 0);
        // Indices follow StyleableIds.TextContent: 0 content appearance, 1 icon, 2 margin, 3
        // title, 4 title appearance, 5 content text. The finally block returns the array even if a
        // read throws.
        try {
            contentText = a.getString(5);
            // A missing appearance attribute gives 0, and that value is passed unchanged to
            // setTextAppearance below.
            contentAppearance = a.getResourceId(0, 0);
            icon = a.getDrawable(1);
            margin = a.getDimensionPixelOffset(2, 0);
            titleText = a.getString(3);
            titleAppearance = a.getResourceId(4, 0);
        } finally {
            a.recycle();
        }

        // Load subviews

        this.setOrientation(VERTICAL);

        // Title
        titleView = new TextView(context);
        titleView.setText(titleText);
        titleView.setTextAppearance(context, titleAppearance);
        addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Content
        contentView = new TextView(context);
        contentView.setText(contentText);
        contentView.setTextAppearance(context, contentAppearance);
        LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The margin goes above and below the content and again around the icon. LinearLayout does
        // not merge margins, so with a margin of 8px the content and the image are 16px apart.
        contentViewParams.topMargin = margin;
        contentViewParams.bottomMargin = margin;
        addView(contentView, contentViewParams);
        // Icon
        if(icon != null) {
            iconView = new ImageView(context);

            // The icon is set as a background, so it is stretched to the view's bounds instead of
            // being scaled by an ImageView scale type.
            iconView.setBackgroundDrawable(icon);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            imageParams.topMargin = margin;
            imageParams.bottomMargin = margin;
            addView(iconView, imageParams);
        }
    }

    //=========================================================================
    // Public methods
    //=========================================================================

    /**
     * @return current paragraph text
     */
    public String getContentText() {
        return contentText;
    }

    /**
     * @return current title text
     */
    public String getTitleText() {
        return titleText;
    }

    /**
     * Set new text to the textView of the object
     * @param contentText   Content text to be set
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
        // The field and the TextView are kept in step because the getters return the field. The
        // layout is requested again since new text can change the height.
        contentView.setText(this.contentText);
        contentView.invalidate();
        contentView.requestLayout();
    }

    /**
     * Set new text to the titleView of the object
     * @param titleText   Title text to be set
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        // Same sync rule as setContentText: the getter returns this field.
        titleView.setText(this.titleText);
        titleView.invalidate();
        titleView.requestLayout();
    }
}
