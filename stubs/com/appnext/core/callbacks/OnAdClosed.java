// Stand-in for Appnext's OnAdClosed callback: never called, as the stand-in ads never fill.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
