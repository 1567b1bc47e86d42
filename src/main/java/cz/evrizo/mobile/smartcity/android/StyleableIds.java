/*
 * Pairs arrays of attribute resource ids with index constants for reading custom view attributes.
 * When one of these arrays is passed to obtainStyledAttributes, each value in the returned
 * TypedArray sits at the position of its attribute in that array, so the constant named after the
 * array and the attribute is the index to read it with. Constants are listed alphabetically, not
 * by index, and each must equal its attribute's position in the array sharing its prefix.
 */
package cz.evrizo.mobile.smartcity.android;

public final class StyleableIds
  {
    /**
     * ContactBar holds a single attribute, so its only index is 0.
     */
    public static final int ContactBar_showBottomBlockSeparator = 0;
    /**
     * animationDuration is the fourth entry of ExpandablePanel, hence 3; handle, content and
     * collapsedHeight take 0, 1 and 2.
     */
    public static final int ExpandablePanel_animationDuration = 3;
    public static final int ExpandablePanel_collapsedHeight = 2;
    public static final int ExpandablePanel_content = 1;
    public static final int ExpandablePanel_handle = 0;
    public static final int ExpandableTextContent_collapsedContentHeight = 0;
    /**
     * content2 is the last of the eleven ExpandableTextContent entries, so its index is 10 even
     * though it sorts near the top here.
     */
    public static final int ExpandableTextContent_content2 = 10;
    public static final int ExpandableTextContent_contentAppearance = 1;
    public static final int ExpandableTextContent_expanded = 2;
    public static final int ExpandableTextContent_expandedContentHeight = 3;
    public static final int ExpandableTextContent_handleDrawableCollapsed = 4;
    public static final int ExpandableTextContent_handleDrawableExpanded = 5;
    public static final int ExpandableTextContent_horizontalSeparatorDrawable = 6;
    public static final int ExpandableTextContent_intercomponentMargin = 7;
    public static final int ExpandableTextContent_title = 8;
    public static final int ExpandableTextContent_titleAppearance = 9;
    /**
     * collapsedContentHeight is 0 in both ExpandableTextContent and ExpandableTextView, but
     * expandedContentHeight is 3 there and 1 here, so an index from one array must not be used
     * with the other.
     */
    public static final int ExpandableTextView_collapsedContentHeight = 0;
    public static final int ExpandableTextView_expandableTextViewBody = 3;
    public static final int ExpandableTextView_expandableTextViewOpen = 4;
    public static final int ExpandableTextView_expandableTextViewTitle = 2;
    public static final int ExpandableTextView_expandedContentHeight = 1;
    /**
     * SlidingLayer has six entries, indices 0 to 5; stickTo is the last of them, hence 5.
     */
    public static final int SlidingLayer_closeOnTapEnabled = 2;
    public static final int SlidingLayer_offsetWidth = 4;
    public static final int SlidingLayer_openOnTapEnabled = 3;
    public static final int SlidingLayer_shadowDrawableSlide = 0;
    public static final int SlidingLayer_shadowWidthSlide = 1;
    public static final int SlidingLayer_stickTo = 5;
    /**
     * SlidingMenu has fourteen entries, indices 0 to 13; selectorDrawable is last, so 13, with
     * selectorEnabled just before it at 12.
     */
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_fadeDegree = 11;
    public static final int SlidingMenu_fadeEnabled = 10;
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_selectorDrawable = 13;
    public static final int SlidingMenu_selectorEnabled = 12;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_touchModeBehind = 7;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    /**
     * In the SmartButton array imageDrawableLeft comes before drawableLeftPading, so they take 2
     * and 3, the reverse of their order here.
     */
    public static final int SmartButton_buttonText = 0;
    public static final int SmartButton_buttonTextAppearance = 1;
    public static final int SmartButton_drawableLeftPading = 3;
    public static final int SmartButton_imageDrawableLeft = 2;
    /**
     * content is the last of six TextContent entries, so 5, while ExpandablePanel puts the same
     * attribute at 1; title is likewise 3 here but 8 in ExpandableTextContent.
     */
    public static final int TextContent_content = 5;
    public static final int TextContent_contentAppearance = 0;
    public static final int TextContent_horizontalSeparatorDrawable = 1;
    public static final int TextContent_intercomponentMargin = 2;
    public static final int TextContent_title = 3;
    public static final int TextContent_titleAppearance = 4;
    /**
     * TitleImage starts with titleTextIcon at 0 and ends with subtitleText at 5.
     */
    public static final int TitleImage_hideBottomGrayBar = 2;
    public static final int TitleImage_hideTitleTextIcon = 1;
    public static final int TitleImage_localImage = 3;
    public static final int TitleImage_subtitleText = 5;
    public static final int TitleImage_titleText = 4;
    public static final int TitleImage_titleTextIcon = 0;
    /**
     * Entry order in each array below defines the indices above; inserting, removing or moving an
     * entry shifts every later attribute and requires the matching constants to be renumbered.
     */
    public static final int[] ContactBar = {cz.evrizo.mobile.smartcity.android.R.attr.showBottomBlockSeparator};
    public static final int[] ExpandablePanel = {cz.evrizo.mobile.smartcity.android.R.attr.handle, cz.evrizo.mobile.smartcity.android.R.attr.content, cz.evrizo.mobile.smartcity.android.R.attr.collapsedHeight, cz.evrizo.mobile.smartcity.android.R.attr.animationDuration};
    public static final int[] ExpandableTextContent = {cz.evrizo.mobile.smartcity.android.R.attr.collapsedContentHeight, cz.evrizo.mobile.smartcity.android.R.attr.contentAppearance, cz.evrizo.mobile.smartcity.android.R.attr.expanded, cz.evrizo.mobile.smartcity.android.R.attr.expandedContentHeight, cz.evrizo.mobile.smartcity.android.R.attr.handleDrawableCollapsed, cz.evrizo.mobile.smartcity.android.R.attr.handleDrawableExpanded, cz.evrizo.mobile.smartcity.android.R.attr.horizontalSeparatorDrawable, cz.evrizo.mobile.smartcity.android.R.attr.intercomponentMargin, cz.evrizo.mobile.smartcity.android.R.attr.title, cz.evrizo.mobile.smartcity.android.R.attr.titleAppearance, cz.evrizo.mobile.smartcity.android.R.attr.content2};
    public static final int[] ExpandableTextView = {cz.evrizo.mobile.smartcity.android.R.attr.collapsedContentHeight, cz.evrizo.mobile.smartcity.android.R.attr.expandedContentHeight, cz.evrizo.mobile.smartcity.android.R.attr.expandableTextViewTitle, cz.evrizo.mobile.smartcity.android.R.attr.expandableTextViewBody, cz.evrizo.mobile.smartcity.android.R.attr.expandableTextViewOpen};
    public static final int[] SlidingLayer = {cz.evrizo.mobile.smartcity.android.R.attr.shadowDrawableSlide, cz.evrizo.mobile.smartcity.android.R.attr.shadowWidthSlide, cz.evrizo.mobile.smartcity.android.R.attr.closeOnTapEnabled, cz.evrizo.mobile.smartcity.android.R.attr.openOnTapEnabled, cz.evrizo.mobile.smartcity.android.R.attr.offsetWidth, cz.evrizo.mobile.smartcity.android.R.attr.stickTo};
    /**
     * The longest array, whose fourteen positions match the SlidingMenu constants from mode at 0
     * to selectorDrawable at 13.
     */
    public static final int[] SlidingMenu = {cz.evrizo.mobile.smartcity.android.R.attr.mode, cz.evrizo.mobile.smartcity.android.R.attr.viewAbove, cz.evrizo.mobile.smartcity.android.R.attr.viewBehind, cz.evrizo.mobile.smartcity.android.R.attr.behindOffset, cz.evrizo.mobile.smartcity.android.R.attr.behindWidth, cz.evrizo.mobile.smartcity.android.R.attr.behindScrollScale, cz.evrizo.mobile.smartcity.android.R.attr.touchModeAbove, cz.evrizo.mobile.smartcity.android.R.attr.touchModeBehind, cz.evrizo.mobile.smartcity.android.R.attr.shadowDrawable, cz.evrizo.mobile.smartcity.android.R.attr.shadowWidth, cz.evrizo.mobile.smartcity.android.R.attr.fadeEnabled, cz.evrizo.mobile.smartcity.android.R.attr.fadeDegree, cz.evrizo.mobile.smartcity.android.R.attr.selectorEnabled, cz.evrizo.mobile.smartcity.android.R.attr.selectorDrawable};
    public static final int[] SmartButton = {cz.evrizo.mobile.smartcity.android.R.attr.buttonText, cz.evrizo.mobile.smartcity.android.R.attr.buttonTextAppearance, cz.evrizo.mobile.smartcity.android.R.attr.imageDrawableLeft, cz.evrizo.mobile.smartcity.android.R.attr.drawableLeftPading};
    public static final int[] TextContent = {cz.evrizo.mobile.smartcity.android.R.attr.contentAppearance, cz.evrizo.mobile.smartcity.android.R.attr.horizontalSeparatorDrawable, cz.evrizo.mobile.smartcity.android.R.attr.intercomponentMargin, cz.evrizo.mobile.smartcity.android.R.attr.title, cz.evrizo.mobile.smartcity.android.R.attr.titleAppearance, cz.evrizo.mobile.smartcity.android.R.attr.content};
    public static final int[] TitleImage = {cz.evrizo.mobile.smartcity.android.R.attr.titleTextIcon, cz.evrizo.mobile.smartcity.android.R.attr.hideTitleTextIcon, cz.evrizo.mobile.smartcity.android.R.attr.hideBottomGrayBar, cz.evrizo.mobile.smartcity.android.R.attr.localImage, cz.evrizo.mobile.smartcity.android.R.attr.titleText, cz.evrizo.mobile.smartcity.android.R.attr.subtitleText};

  }
