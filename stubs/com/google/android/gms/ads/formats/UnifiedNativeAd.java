// Stand-in for Google Mobile Ads' (pre-20) UnifiedNativeAd: never instantiated, as native loading never fills.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
