/*
 * Runs WidgetService4x2 for as long as any 4x2 widget is placed: it is started on enable and on
 * every update, and stopped on disable.
 */
package com.lanvolix.mrngalarmclocktimer.free.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The 4x2 clock widget: WidgetService4x2 draws it, and runs while at least one is placed.
 */
public class AlarmWidget4x2 extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        context.startService(new Intent(context, WidgetService4x2.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Calling startService on a live service only redelivers onStartCommand, so each update
        // also restarts a service that had stopped.
        context.startService(new Intent(context, WidgetService4x2.class));
    }

    @Override
    public void onDisabled(Context context) {
        // Reached once the final 4x2 instance is removed from the home screen.
        context.stopService(new Intent(context, WidgetService4x2.class));
    }
}
