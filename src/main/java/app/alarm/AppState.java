package app.alarm;

/**
 * This class holds static references to application wide objects.
 * 
 */
public class AppState {

    /**
     * Detects whether the app is in foreground.
     */
    public static boolean isAppInForground = false;

}
