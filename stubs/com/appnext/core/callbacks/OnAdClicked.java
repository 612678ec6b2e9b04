// Stand-in for Appnext's OnAdClicked callback: never called, as the stand-in ads never fill.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
