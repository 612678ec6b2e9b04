/*
 * A bound service that plays a looping sound for a set number of seconds and then stops it,
 * counting down once per second on a Handler. Clients bind through LocalBinder, register a
 * TickListener and call startTimer. Each tick reports the remaining time as "Stop(h:m:s)", and the
 * end of the countdown reports "Start". The MediaPlayer field is shared by playLooping, the
 * countdown and stopTimer, and the countdown and stopTimer release it and set it to null when they
 * stop playback.
 */
package com.lanvolix.mrngalarmclocktimer.free.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import app.alarm.AlarmHelper;

import com.lanvolix.mrngalarmclocktimer.R;

public class SleepTimeService extends Service implements MediaPlayer.OnCompletionListener{
    MediaPlayer mp;
    Handler timerHandler;
    boolean isSleepTimerRunning;
    /**
     * Holds the remaining seconds and drops by one on each tick. It is public so bound clients can
     * read it.
     */
    public long timeInSecond;
    // Binder given to clients
    public final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public SleepTimeService getService() {
            // Return this instance so clients can call public methods
            return SleepTimeService.this;
        }
    }

    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {

            // Example: with 3661 left, the tick decrements to 3660, giving hours 1, minutes 1 and
            // seconds 0, so the text is "Stop(1:1:0)", with no zero padding.
            if (timeInSecond-1 >= 0) {
                int hours, minutes, seconds;
                timeInSecond = timeInSecond -1;

                hours = (int) (timeInSecond / 3600);
                minutes = (int) (timeInSecond - (hours * 3600)) / 60;
                seconds = (int) ((timeInSecond - (hours * 3600)) - (minutes * 60));

                if (mListener != null) {
                    mListener.onTick("Stop"+ "(" + hours + ":" + minutes + ":" + seconds + ")");
                }

                // Reposts itself after 1000 ms until timeInSecond reaches 0.
                timerHandler.postDelayed(this, 1000);
            }else{
                // The player is stopped and released only if it is still playing. Otherwise only
                // "Start" is reported.
                if(mp.isPlaying()){
                    mp.stop();
                    mp.release();
                    mp=null;

                    isSleepTimerRunning=false;
                    AlarmHelper.showSleepTimerNotification(SleepTimeService.this,false);
                }

                if (mListener != null) {
                    mListener.onTick("Start");
                }
            }

        }
    };
    public boolean isPlaying(){
        boolean isPlay=false;
        // Any exception from isPlaying, such as one thrown in an invalid player state, is reported
        // as not playing.
        try{
            if(mp!=null){
                if(mp.isPlaying()){
                    isPlay=true;
                }
            }

        }catch (Exception e){

        }
        return isPlay;
    }

    /**
     * Any player is stopped if playing and released first, then a new looping player is created
     * for audioId.
     */
    public void playLooping(int audioId){
        // Releasing the old player before creating the next one keeps at most one player alive.
        if (mp!= null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        // MediaPlayer.create returns a prepared player, so start can follow directly.
        mp = MediaPlayer.create(this,audioId);
        mp.setLooping(true);
        mp.start();
    }

    public void setListener(TickListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        timerHandler = new Handler();
        // This player exists from creation, and the first playLooping releases and replaces it.
        mp = MediaPlayer.create(this,R.raw.noise);
    }
    public void startTimer(long timeInSecond,int audioId){
        playLooping(audioId);
        this.timeInSecond = timeInSecond;
        AlarmHelper.showSleepTimerNotification(SleepTimeService.this,true);
        // A delay of 0 runs the first tick at once, and that tick already decrements the count, so
        // startTimer with 10 first reports 9 seconds.
        timerHandler.postDelayed(timerRunnable, 0);
    }
    public void stopTimer(){
        // mp is null once the countdown has reached zero.
        if(mp != null && mp.isPlaying()){
            mp.stop();
            mp.release();
            mp=null;

            isSleepTimerRunning=false;
            AlarmHelper.showSleepTimerNotification(this,false);
        }
        // Removing the callbacks stops the countdown even when nothing was playing.
        timerHandler.removeCallbacks(timerRunnable);
    }
    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        timerHandler.removeCallbacks(timerRunnable);
    }

    public interface TickListener {
        public void onTick(String formattedText);
    }

    public TickListener mListener;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mListener != null) {
            mListener.onTick("Start");
        }
    }
}
