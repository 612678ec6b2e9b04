// Stand-in for the com.arbelkilani.clock analog Clock view: a small working clock face with hands at the current time.
package com.arbelkilani.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class Clock extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Hour labels and the hour and minute hands share this colour.
    private int hoursValuesColor = Color.WHITE;
    private int borderColor = Color.WHITE;
    private int secondsNeedleColor = Color.RED;
    private int centerInnerColor = Color.WHITE;

    public Clock(Context context) {
        super(context);
    }

    /**
     * The attributes go only to View, so clock styling set in XML is ignored here, while the
     * library's Clock reads its own attributes.
     */
    public Clock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoursValuesColor(int color) {
        hoursValuesColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setSecondsNeedleColor(int color) {
        secondsNeedleColor = color;
        invalidate();
    }

    public void setCenterInnerColor(int color) {
        centerInnerColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.92f;
        if (radius > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius * 0.04f);
            paint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(hoursValuesColor);
            paint.setTextSize(radius * 0.16f);
            paint.setTextAlign(Paint.Align.CENTER);
            float textOffset = (paint.descent() + paint.ascent()) / 2f;
            for (int hour = 1; hour <= 12; hour++) {
                double angle = Math.toRadians(hour * 30);
                canvas.drawText(String.valueOf(hour), cx + (float) Math.sin(angle) * radius * 0.78f,
                        cy - (float) Math.cos(angle) * radius * 0.78f - textOffset, paint);
            }

            Calendar now = Calendar.getInstance();
            float seconds = now.get(Calendar.SECOND);
            float minutes = now.get(Calendar.MINUTE) + seconds / 60f;
            float hours = now.get(Calendar.HOUR) + minutes / 60f;
            paint.setStrokeCap(Paint.Cap.ROUND);
            drawHand(canvas, cx, cy, hours * 30f, radius * 0.45f, radius * 0.06f, hoursValuesColor);
            drawHand(canvas, cx, cy, minutes * 6f, radius * 0.65f, radius * 0.04f, hoursValuesColor);
            drawHand(canvas, cx, cy, seconds * 6f, radius * 0.72f, radius * 0.02f, secondsNeedleColor);
            paint.setColor(centerInnerColor);
            canvas.drawCircle(cx, cy, radius * 0.05f, paint);
        }
        // Redraws at the next full second; a detached view is not drawn, so this stops with it.
        postInvalidateDelayed(1000 - System.currentTimeMillis() % 1000);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, float width, int color) {
        double angle = Math.toRadians(degrees);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length, cy - (float) Math.cos(angle) * length, paint);
    }
}
