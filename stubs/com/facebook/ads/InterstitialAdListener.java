// Stand-in for Facebook Audience Network's InterstitialAdListener: nothing is ever displayed, as loading never fills.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
