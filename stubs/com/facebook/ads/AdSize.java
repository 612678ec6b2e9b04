// Stand-in for Facebook Audience Network's AdSize: only the banner size the code asks for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();

    private AdSize() {
    }
}
