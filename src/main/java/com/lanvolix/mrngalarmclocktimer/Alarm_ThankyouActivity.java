package com.lanvolix.mrngalarmclocktimer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown when the user leaves from the exit dialog: thanks the user, tells the start screen to close
 * and then closes the rest of the app.
 */
public class Alarm_ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity_thankyou);
        sendBroadcast(new Intent(Alarm_Start_Activity.ACTION_CLOSE));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 1500);
    }
}
