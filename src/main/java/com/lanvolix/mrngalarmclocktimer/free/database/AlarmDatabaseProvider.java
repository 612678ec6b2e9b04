/*
 * Creates one AlarmDatabaseHelper on the first request and returns that same instance on every
 * later call, ignoring any later context.
 */
package com.lanvolix.mrngalarmclocktimer.free.database;

import android.content.Context;

public class AlarmDatabaseProvider {
    public static AlarmDatabaseHelper databaseHandler;

    public static AlarmDatabaseHelper getInstance(Context context){
        if (databaseHandler==null){
            databaseHandler=new AlarmDatabaseHelper(context);
        }
       return databaseHandler;
    }
}
