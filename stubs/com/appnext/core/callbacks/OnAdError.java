// Stand-in for Appnext's OnAdError callback: called after every load, as the stand-in ads never fill.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
