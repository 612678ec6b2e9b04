/*
 * Applies one stored color to a clock view from the com.arbelkilani.clock library and to image and
 * progress views. Images are tinted by multiplying, so white areas take the color and black stays
 * black, while progress bars are recolored with SRC_IN. The color must be an ARGB int, not a
 * resource id.
 */
package com.lanvolix.mrngalarmclocktimer.free.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.arbelkilani.clock.Clock;

public class ClockColorizer {
    private int color;
    private Context context;

    public ClockColorizer(Context context, int color) {
        this.color = color;
        this.context = context;
    }

    /**
     * Colors the hour labels, border, seconds needle and center; other clock parts keep their
     * current colors.
     */
    public void applyColor(Clock clock) {
        clock.setHoursValuesColor(color);
        clock.setBorderColor(color);
        clock.setSecondsNeedleColor(color);
        clock.setCenterInnerColor(color);
        clock.setSecondsNeedleColor(color);
    }

    public void tintViews(View... views) {
        for (View view : views) {

        }
    }

    public void tintImages(ImageView... images) {
        for (ImageView image : images) {
            image.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    public void tintImageArray(ImageView[] images) {
        // Tints each image and, when present, its background; unlike tintNonNullImages, a null
        // element here ends in a NullPointerException.
        for (ImageView image : images) {
            // tinting images
            image.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            // getting background and tinting it
            Drawable background = image.getBackground();
            if (background != null) {
                background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    public void tintNonNullImages(ImageView... images) {
        for (ImageView image : images) {
            // Null entries are skipped, so optional views can be passed directly.
            if (image != null) {
                // tinting images
                image.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                // getting background and tinting it
                Drawable background = image.getBackground();
                if (background != null) {
                    background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }

    public void tintProgressBar(ProgressBar progressBar) {
        // SRC_IN keeps the drawable's alpha shape and replaces its colors; a bar without a
        // progress drawable throws here.
        progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Same tinting as tintImageArray, taking the images as varargs.
     */
    public void tintImagesWithBackground(ImageView... images) {
        for (ImageView image : images) {
            // tinting images
            image.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            // getting background and tinting it
            Drawable background = image.getBackground();
            if (background != null) {
                background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }
}
