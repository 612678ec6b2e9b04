package com.lanvolix.mrngalarmclocktimer;

import android.graphics.drawable.ColorDrawable;

/**
 * How an Alarm_TemplateView looks; made with its TemplateStylesBuilder.
 */
public class TemplateStyles {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class TemplateStylesBuilder {
        private final TemplateStyles styles = new TemplateStyles();

        /**
         * A null background leaves the view's own background as it is.
         */
        public TemplateStylesBuilder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public TemplateStyles build() {
            return styles;
        }
    }
}
