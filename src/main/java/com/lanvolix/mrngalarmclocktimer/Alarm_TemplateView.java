/*
 * A FrameLayout that keeps a UnifiedNativeAd in a field and takes its background from
 * TemplateStyles. setStyles changes the background only when the style carries a color.
 */
package com.lanvolix.mrngalarmclocktimer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The place that shows an AdMob native ad, styled by TemplateStyles.
 */
public class Alarm_TemplateView extends FrameLayout {
    private UnifiedNativeAd nativeAd;

    public Alarm_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(TemplateStyles styles) {
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
