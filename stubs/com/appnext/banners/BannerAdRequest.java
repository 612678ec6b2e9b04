// Stand-in for Appnext's BannerAdRequest: a request the stand-in banner never fills.
package com.appnext.banners;

public class BannerAdRequest {
}
