// Stand-in for Appnext's BannerListener: only onError is ever called, as the stand-in banner never fills.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }
}
