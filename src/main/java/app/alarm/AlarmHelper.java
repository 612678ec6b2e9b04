/*
 * Finds when the nearest switched-on alarm next rings and keeps two ongoing status-bar
 * notifications up to date, alongside unit conversions and ringtone lookups. getNextAlarmText and
 * getNextAlarmTime read the active alarms from the database and move each one to its next ring
 * time with nextOccurrence or getDaysUntilNext, keeping the earliest. showAlarmNotification splits
 * the text result back apart on "~" to build its title and body. loadRingtones rewrites static
 * arrays on SoundAndMusicDeviceActivity, and getTuneUri calls it before searching them so each
 * lookup sees the current device list.
 */
package app.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.AddAlarmActivity;
import com.lanvolix.mrngalarmclocktimer.free.SleepTimerActivity;
import com.lanvolix.mrngalarmclocktimer.free.SoundAndMusicCustomSoundsActivity;
import com.lanvolix.mrngalarmclocktimer.free.SoundAndMusicDeviceActivity;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseProvider;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This util class contains helper methods useful to several parts of
 * the app.
 * 
 */
public class AlarmHelper {

	/**
	 * Fixed ids mean a later post replaces the earlier notification and a cancel removes just that
	 * one; the two values differ so the alarm and sleep timer notifications can be shown at the
	 * same time.
	 */
	public static final int ALARM_SET_NOTIFICATION_ID = 1;
	public static final int SLEEP_TIMER_NOTIFICATION_ID = 2;
	/**
	 * Set from the default preferences on each showAlarmNotification call, so it stays null until
	 * that method has run once.
	 */
	public static SharedPreferences defaultSharePrefs;


/**
 * Builds today's date at the given hour and minute with seconds cleared, and moves it one day
 * ahead when that moment has already passed.
 */
public static Calendar nextOccurrence(int hour, int minute) {
	Calendar cal = Calendar.getInstance();
	cal.set(Calendar.HOUR_OF_DAY, hour);
	cal.set(Calendar.MINUTE, minute);
	cal.set(Calendar.SECOND, 0);
	// The check is against a fresh current time. At 14:30, asking for 9:00 gives tomorrow at
	// 09:00, while asking for 15:00 stays today.
	if (cal.before(Calendar.getInstance())) {
	cal.add(Calendar.DATE, 1);
	}
	return cal;

}

    public static Calendar nowInDefaultZone() {
        return Calendar.getInstance(TimeZone.getDefault());
    }

	/**
	 * Takes a Calendar.DAY_OF_WEEK value (1 for Sunday to 7 for Saturday) and returns its English
	 * name, or an empty string for any other number.
	 */
	public static String getDayName(int index) {
		switch (index) {
		case Calendar.SUNDAY:
			return "Sunday";
		case Calendar.MONDAY:
			return "Monday";
		case Calendar.TUESDAY:
			return "Tuesday";
		case Calendar.WEDNESDAY:
			return "Wednesday";
		case Calendar.THURSDAY:
			return "Thursday";
		case Calendar.FRIDAY:
			return "Friday";
		case Calendar.SATURDAY:
			return "Saturday";
		default:
			return "";
		}
	}
	/**
	 * Works out the earliest ring time among the active alarms and returns it as
	 * "note~DayName,time", or an empty string when there is none.
	 */
	public static String getNextAlarmText(Context context) {
		long minimumAlarmTime = 0;
		AlarmDatabaseHelper alarmDatabaseProvider = AlarmDatabaseProvider
				.getInstance(context);
		List<AlarmModel> alarmModels = alarmDatabaseProvider.getActiveAlarms();
		int nearestPosition = -1;
		int hours=0;
		int minutes=0;

        Calendar cal = Calendar.getInstance();
        Calendar old_cal = null;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		AlarmModel nearestAlarm = null;
		AlarmModel nextAlarm = null;
		// Each alarm starts today at its hour and minute, then moves forward to its next repeat
		// day, or to its next single occurrence for "never".
		for (int i = 0; i < alarmModels.size(); i++) {
			final AlarmModel alarmModel = alarmModels.get(i);
			String selectedDays = alarmModel.getRepeatDays();
			hours = alarmModel.getHour();
			minutes = alarmModel.getMinute();
			Calendar allAlarms = Calendar.getInstance();
			allAlarms.set(Calendar.HOUR_OF_DAY, hours);
			allAlarms.set(Calendar.MINUTE, minutes);
			allAlarms.set(Calendar.SECOND, 0);

			// An alarm marked "never" is at its next occurrence, as the save schedules it.
			if(!selectedDays.equals(context.getString(R.string.text_never))){
				int daysUntilNext = getDaysUntilNext(allAlarms ,alarmModel.getRepeatDays());
					allAlarms.add(Calendar.DATE, daysUntilNext);


			} else {
				allAlarms = nextOccurrence(hours, minutes);
			}

			// A value of 0 means no alarm has been kept yet. The strict > means that when two
			// alarms ring at the same instant, the one earlier in the list wins.
			if (minimumAlarmTime == 0 || minimumAlarmTime > allAlarms.getTimeInMillis()) {
				minimumAlarmTime = allAlarms.getTimeInMillis();
                old_cal = allAlarms;
                nearestAlarm = alarmModels.get(i);
				nearestPosition = i;

			}
			// Once the loop ends this is the same alarm as nearestAlarm, and its note becomes the
			// name shown.
			nextAlarm = nearestAlarm;

		}
		String alarmName ="";
		boolean use24HourFormat = false;
		// When the "format24" preference has never been stored, the time is shown in 24 hour form.
		if(sharedPreferences.getBoolean("format24", true)){
			use24HourFormat = true;

		}else{
			use24HourFormat = false;

		}
		// No switched-on alarm gives an empty string.
		if(nearestPosition == -1)
			return "";

		// For 7:05 in the morning this gives "07:05" or "7:05 AM". Locale.ENGLISH keeps the AM/PM
		// marker in English whatever the device language.
		String nextAlarmTimeStr = use24HourFormat
				?new SimpleDateFormat("HH:mm",Locale.ENGLISH).format(old_cal.getTime())
				: new SimpleDateFormat("h:mm a",Locale.ENGLISH).format(old_cal.getTime());


		// The alarm name is only shown in 24 hour format
		if (use24HourFormat && nextAlarm != null) {
			alarmName = nextAlarm.getNote();
		}
		// Gives strings such as "Gym~Monday,07:05" in 24 hour form, or "~Monday,7:05 AM" in 12
		// hour form, where the name part is empty.
		return alarmName + "~" + getDayName(old_cal.get(Calendar.DAY_OF_WEEK)) + "," + nextAlarmTimeStr;
	}
	/**
	 * Chooses the nearest alarm the same way getNextAlarmText does, but returns only its time,
	 * such as "07:05".
	 */
	public static String getNextAlarmTime(Context context) {
		long minimumAlarmTime = 0;
		AlarmDatabaseHelper alarmDatabaseProvider = AlarmDatabaseProvider.getInstance(context);
		List<AlarmModel> alarmModels = alarmDatabaseProvider.getActiveAlarms();
		int position=-1;
		AlarmModel alarmModel = null;
		int hours=0;
		int minutes=0;
        Calendar cal = Calendar.getInstance();

        Calendar temp_cal = null;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SimpleDateFormat dateFormat = null;
		for (int i = 0; i < alarmModels.size(); i++) {
			 alarmModel = alarmModels.get(i);
			String selectedDays = alarmModel.getRepeatDays();
			hours = alarmModel.getHour();
			minutes = alarmModel.getMinute();

			Calendar alarms = Calendar.getInstance();
			alarms.set(Calendar.HOUR_OF_DAY, hours);
			alarms.set(Calendar.MINUTE, minutes);
			alarms.set(Calendar.SECOND, 0);

			if(!selectedDays.equals(context.getString(R.string.text_never))){
				int daysUntilNext = getDaysUntilNext(alarms,alarmModel.getRepeatDays());
				alarms.add(Calendar.DATE, daysUntilNext);
			} else {
				alarms = nextOccurrence(hours, minutes);
			}

			if (minimumAlarmTime == 0 || minimumAlarmTime > alarms.getTimeInMillis()) {
				minimumAlarmTime = alarms.getTimeInMillis();
				temp_cal = alarms;
				// The pattern is always HH:mm, so this result is in 24 hour form whatever the
				// format24 preference says.
				dateFormat = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
				position = i;
			}
		}
		// No switched-on alarm gives an empty string.
		if(position == -1)
			return "";

		return  dateFormat.format(temp_cal.getTime());
	}
	// Number of days from the selected time's day until it falls on one of the selected days
	public static int getDaysUntilNext(Calendar selectedTime,
									   String selectedDays) {
		// Read once, so the same-day check below compares against the moment this method was
		// called.
		Calendar now = Calendar.getInstance();
		int currentWeekDay = selectedTime.get(Calendar.DAY_OF_WEEK);

		// Scans from that day up to Saturday. That day counts only while the selected time has not
		// passed yet; a later day returns its distance in days.
		for (int i = currentWeekDay; i <= Calendar.SATURDAY; i++) {
			// Days are matched by looking for getDayName's English names inside the repeat-days
			// text, so that text must contain those exact names.
			if (selectedDays.contains(AlarmHelper.getDayName(i)))
				if (i != currentWeekDay)
					return i - currentWeekDay;
				else {
					if (selectedTime.before(now)) {
						continue;
					} else
						return i - currentWeekDay;
				}

		}

		// Wraps into next week, counting from Sunday through that day. With that day Wednesday (4)
		// and only Monday (2) selected, the result is 7 - (4 - 2) = 5. That day comes back here as
		// a full 7 days when its time has already passed.
		for (int i = Calendar.SUNDAY; i <= currentWeekDay; i++) {
			if (selectedDays.contains(AlarmHelper.getDayName(i)))
				return Calendar.SATURDAY
						- (currentWeekDay - i);
		}

		return currentWeekDay;
	}

	/**
	 * Describes how long remains until nextAlarm, using the largest unit that is not zero and
	 * every smaller unit below it.
	 */
	public static String getCountdownText(Calendar nextAlarm) {
		long diffAsMilliseconds = nextAlarm.getTimeInMillis()
				- System.currentTimeMillis();

		// Integer division splits the gap into whole units. For example, 90,061,000 ms gives 1
		// day, then 25 - 24 = 1 hour, then 1 minute and 1 second.
		long diffAsDays = diffAsMilliseconds / (24 * 60 * 60 * 1000);
		long diffAsHours = (diffAsMilliseconds / (60 * 60 * 1000) - diffAsDays * 24);
		long diffAsMinutes = (diffAsMilliseconds / (60 * 1000)
				- (diffAsDays * 24 * 60) - diffAsHours * 60);
		long diffAsSeconds = (diffAsMilliseconds / 1000 - (diffAsDays * 24 * 60 * 60)
				- (diffAsHours * 60 * 60) - diffAsMinutes * 60);

		String countdownText;
		// A time already in the past leaves days, hours and minutes at zero or below, so it always
		// lands in the seconds-only form.
		if (diffAsDays > 0)
			countdownText = "Alarm will sound in "
					+ String.format("%d days, %d hours, %d minutes and %d seconds",
					diffAsDays, diffAsHours, diffAsMinutes, diffAsSeconds);
		else if (diffAsHours > 0)
			countdownText = "Alarm will sound in "
					+ String.format("%d hours, %d minutes and %d seconds",
					diffAsHours, diffAsMinutes, diffAsSeconds);
		else if (diffAsMinutes > 0)
			countdownText = "Alarm will sound in "
					+ String.format("%d minutes, %d seconds", diffAsMinutes,
					diffAsSeconds);
		else
			countdownText = "Alarm will sound in " + String.format("%d seconds",
					diffAsSeconds);
		return countdownText;
	}

	/**
	 * Looks up the tune name in the tune_names resource and returns the id stored at the same
	 * index of tunesIds, or -1 when no name matches.
	 */
	public static int getTuneId(String tuneName, Context context) {
		// Tune ids, matched by position with the names array in resource
		final int[] tunesIds=SoundAndMusicCustomSoundsActivity.tunesIds ;
		final String[] names = context.getResources().getStringArray(
				R.array.tune_names);
		for (int i = 0; i < names.length; i++) {
			if (tuneName.equals(names[i]))
				return tunesIds[i];
		}
		return -1;
	}

	/**
	 * Reloads the device's alarm ringtones, then returns the URI of the first title equal to
	 * tuneName, or null when no title matches.
	 */
	public static Uri getTuneUri(String tuneName,Context context) {
		loadRingtones(context);
		final String[] names =SoundAndMusicDeviceActivity.tuneNames;
				
		for (int i = 0; i < names.length; i++) {
			if (tuneName.equals(names[i]))
				return SoundAndMusicDeviceActivity.tunesUri[i];
		}
		return null;
	}

	/**
	 * Parses the text as a number, so text that is not numeric throws. For example, "300" gives
	 * 26.85.
	 */
	public static double kelvinToCelsius(String deg) {

		double kelvin = Double.parseDouble(deg);

		return kelvin - 273.15;

	}

	public static double kelvinToFahrenheit(String deg) {

		// Built on the Celsius value, so "300" gives 1.8 × 26.85 + 32, about 80.33.
		return 1.8f * kelvinToCelsius(deg) + 32;

	}
	/**
	 * Replaces SoundAndMusicDeviceActivity's tuneNames and tunesUri with one entry per alarm
	 * ringtone, in cursor order. Entries at the same index belong to the same sound.
	 */
	public static void loadRingtones(Context context)
	{
	        RingtoneManager manager = new RingtoneManager(context);
	        manager.setType(RingtoneManager.TYPE_ALARM);
	     
	        Cursor cursor = manager.getCursor();
	        
	        // Both arrays get the size of the cursor, so when there are no alarm sounds they are
	        // empty and the loop below never runs.
	        SoundAndMusicDeviceActivity.tuneNames=new String[cursor.getCount()];
          	
        	SoundAndMusicDeviceActivity.tunesUri=new Uri[cursor.getCount()];
        	
	        if (cursor.moveToFirst())
	        {
	            for(int i=0;i<cursor.getCount();i++)
	            {
	                SoundAndMusicDeviceActivity.tuneNames[i] = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
	                String rowId = cursor.getString(cursor.getColumnIndex("_id"));
	                Log.e("id is ", rowId);
	                // Each URI is the row's base URI with its _id added as the last path segment.
	                SoundAndMusicDeviceActivity.tunesUri[i] = Uri.parse(cursor.getString(RingtoneManager.URI_COLUMN_INDEX)
	                        + "/" + rowId);
	                // Moving forward at the end of each pass keeps index i matched to the current
	                // cursor row.
	                cursor.moveToNext();
	            }
	            
	        }
	        // The manager was made with a Context, not an Activity, so the cursor is the caller's
	        // to close.
	        cursor.close();
	}
	/**
	 * Multiplies by 3.6 and rounds to two decimals using Math.round(x * 100) / 100.0. For example,
	 * "10" gives 36.0.
	 */
	public static double metersPerSecondToKmh(String speed) {

		double metersPerSecond = Double.parseDouble(speed);

		return Math.round((metersPerSecond * 3.6f) * 100) / 100.0;
	}

	public static double metersPerSecondToMph(String speed) {

		double metersPerSecond = Double.parseDouble(speed);

		// For example, "10" gives 22.3694, which rounds to 22.37.
		return Math.round((metersPerSecond * 2.23694f) * 100) / 100.0;
	}

	/**
	 * Rebuilds the ongoing "next alarm" notification from getNextAlarmText, or removes it when
	 * there is nothing to show.
	 */
	public static void showAlarmNotification(Context context) {

        String info = getNextAlarmText(context);
        String[] arr = info.split("~");
        String alarmName ;
        String nextAlarm = "";
        // An empty result splits to one element, so nextAlarm stays empty. "Gym~Monday,07:05"
        // gives the name "Gym" and the text "Monday,07:05".
        if (arr.length > 1) {
            alarmName = arr[0];
            nextAlarm = arr[1];
        }else{
            alarmName = "";
        }

        // With no note, or in 12 hour form, the title falls back to the alarm-set string.
        if (alarmName.equals("")) {
            alarmName = context.getString(R.string.text_alarm_set);
        }
		defaultSharePrefs = PreferenceManager.getDefaultSharedPreferences(context);
		NotificationManager mNotificationManager = ((NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE));

		String nextAlarmSetFor = String.format(
				context.getString(R.string.text_next_alarm_set_for), nextAlarm);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Channels exist only from Android O. Creating a channel with the same id again on each
		// call is allowed by the platform.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_LOW;

			NotificationChannel notificationChannel = new NotificationChannel("alarm clock_02", "Alarm Clock", importance);
			notificationChannel.setDescription("This is Alarm Clock channel");
			notificationChannel.setShowBadge(true);
			if(notificationManager!=null)
				notificationManager.createNotificationChannel(notificationChannel);
		}

		// Set pending intent.
		Intent intent = new Intent(context, AddAlarmActivity.class);
		// Opening the notification starts AddAlarmActivity on top of the parent activities
		// declared for SleepTimerActivity.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(SleepTimerActivity.class);
		stackBuilder.addNextIntent(intent);



		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"alarm clock_02");
		mBuilder.setContentTitle(alarmName);
		mBuilder.setContentText(nextAlarmSetFor);
		mBuilder.setSmallIcon(R.drawable.app_notification_gp); // notification icon
		mBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT));
		mBuilder.setOngoing(true);
		mBuilder.setAutoCancel(false);
		Notification notification = mBuilder.build();
		notification.flags = Notification.FLAG_NO_CLEAR;
		// The notification is posted only when an alarm is coming up and "key_notifications" is
		// on, which it is when never stored. Otherwise any earlier one under the same id is
		// removed.
		if (!nextAlarm.equals("")
				&& defaultSharePrefs.getBoolean("key_notifications", true)) {
			mNotificationManager.notify(ALARM_SET_NOTIFICATION_ID, notification);
		} else {
			mNotificationManager.cancel(ALARM_SET_NOTIFICATION_ID);
		}
	}


	/**
	 * Posts the ongoing sleep timer notification when isShow is true and removes it otherwise. It
	 * uses its own channel and id, so it does not affect the alarm notification.
	 */
	public static void showSleepTimerNotification(Context context,
                                                  boolean isShow) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_LOW;

			NotificationChannel notificationChannel = new NotificationChannel("alarm clock_01", "Alarm Clock", importance);
			notificationChannel.setDescription("This is Alarm Clock channel");
			notificationChannel.setShowBadge(true);
			if(notificationManager!=null)
				notificationManager.createNotificationChannel(notificationChannel);
		}
		Intent intent = new Intent(context, SleepTimerActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(SleepTimerActivity.class);
		stackBuilder.addNextIntent(intent);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"alarm clock_01");
		mBuilder.setContentTitle(context.getString(R.string.sleep_timer));
		mBuilder.setContentText(context.getString(R.string.sleep_timer_is_set));
		mBuilder.setSmallIcon(R.drawable.icon_timer_blue); // notification icon
		mBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
		// VISIBILITY_SECRET keeps this notification off the lock screen.
		mBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT));
		mBuilder.setOngoing(true);
		mBuilder.setAutoCancel(false);
		Notification notification = mBuilder.build();
		notification.flags = Notification.FLAG_NO_CLEAR;
		// Everything above is built even when isShow is false, and only this branch decides
		// between posting and cancelling.
		if (isShow) {
			notificationManager.notify(SLEEP_TIMER_NOTIFICATION_ID, notification);
		} else {
			notificationManager.cancel(SLEEP_TIMER_NOTIFICATION_ID);
		}
	}

}
