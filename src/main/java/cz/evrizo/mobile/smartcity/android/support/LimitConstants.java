package cz.evrizo.mobile.smartcity.android.support;

/**
 * These fields are not final, so an assignment anywhere changes the value for every reader.
 */
public class LimitConstants {
    public static int DEFAULT_SIZE = 32;

    public static int MIN_COUNT = 2;

    public static int NONE = 0;

    public static int RETRY_COUNT = 2;
}
