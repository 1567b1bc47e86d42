package cz.evrizo.mobile.smartcity.android.support;

/**
 * Drop-down offsets of the filter and sort popups, in pixels. These fields are not final, so an
 * assignment anywhere changes the value for every reader.
 */
public class LimitConstants {
    public static int POPUP_OFFSET_X_API_11_13 = 32;

    public static int POPUP_OFFSET_X = 2;

    public static int POPUP_OFFSET_Y = 0;

    public static int POPUP_OFFSET_Y_BELOW_API_11 = 2;
}
