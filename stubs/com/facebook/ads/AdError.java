// Stand-in for Facebook Audience Network's AdError: the no-fill error the stand-in ads report, as they never fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
