/*
 * Configuration screen for a 2x2 digital clock widget: it shows a live preview drawn from digit
 * drawables, plus four checkboxes whose choices are saved in WidgetPreferences under keys ending
 * in the widget id. A Handler runs timeRunnable every second, and each tick reads those same keys
 * to decide which parts to redraw (seconds, am/pm, day of week, next alarm). onCreate sets a
 * canceled result first, and only the Apply button returns RESULT_OK with the widget id. onResume
 * starts the preview loop and onPause stops it.
 */
package com.lanvolix.mrngalarmclocktimer.free.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.alarm.AlarmHelper;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.preferences.WidgetPreferences;

import java.util.Calendar;

public class Widget2x2ConfigurationActivity extends Activity {
	public static final String KEY_DAYS = "days";
	ImageView ivHoursHigh, ivHoursLow, ivMinuteHigh, ivMinuteLow, ivSecondsHigh, ivSecondsLow, am_pm, next_alarm_am_pm;
	ImageView ivNextAlarmHourHigh, ivNextAlarmHourLow, nextAlarmMinuteHigh, nextAlarmMinuteLow, ivDayOfWeek;
	WidgetPreferences widgetPrefs;
	int[] bigNumberIds, smallNumberIds, am_pmIds, day_resIds;
	Handler timeHandler;
	LinearLayout next_alarm_panel, sec_panel;
	Button btnApply;
	CheckBox cbShowSeconds, cbShowNextActiveAlarm, cb24TimeFormat, cbShowDays;

	/**
	 * Apply puts the widget id in the result intent and returns RESULT_OK, replacing the
	 * RESULT_CANCELED set in onCreate, then closes the screen.
	 */
	View.OnClickListener btnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnApply) {
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
				setResult(RESULT_OK, resultValue);
				finish();
			}
		}
	};

	/**
	 * Starts invalid and is replaced in onCreate from the launch intent; it is also the suffix of
	 * every preference key, so each widget instance keeps its own options.
	 */
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	/**
	 * Each case saves the new checkbox state under its key plus the widget id and shows or hides
	 * the matching preview views; the refresh at the end redraws at once with the new setting.
	 */
	CompoundButton.OnCheckedChangeListener onCheckChanged = new CompoundButton.OnCheckedChangeListener() {

		@SuppressLint("WrongConstant")
        @Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int id = buttonView.getId();
			switch (id) {
			case R.id.cbShowSeconds:
				widgetPrefs.writeBoolean("widget_seconds" + mAppWidgetId, isChecked);
				if (isChecked) {
					sec_panel.setVisibility(View.VISIBLE);
				} else {
					sec_panel.setVisibility(View.GONE);
				}
				break;
			case R.id.cb24TimeFormat:
				widgetPrefs.writeBoolean("widget_24_time_format" + mAppWidgetId, isChecked);
				if (isChecked) {
					// INVISIBLE keeps the am/pm space in the layout, unlike the GONE used for the
					// seconds and next-alarm panels, which collapse.
					am_pm.setVisibility(View.INVISIBLE);
				} else {
					am_pm.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.cbShowNextActiveAlarm:
				widgetPrefs.writeBoolean("widget_next_active_alarm" + mAppWidgetId, isChecked);
				if (isChecked) {
					next_alarm_panel.setVisibility(View.VISIBLE);
				} else {
					next_alarm_panel.setVisibility(View.GONE);
				}
				break;
			case R.id.cbShowDays:
				ivDayOfWeek.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
				widgetPrefs.writeBoolean("widget_show_days" + mAppWidgetId, isChecked);
				break;

			default:
				// Views other than the four checkboxes return here, so they never restart the
				// preview loop.
				return;
			}
			// we have to update time immediately (otherwise it will updated in 1
			// second - it looks like delay - so we just remove runnable and run
			// it immediately)
			timeHandler.removeCallbacks(timeRunnable);
			timeHandler.postDelayed(timeRunnable, 0);
		}
	};

	/**
	 * Hours and minutes are redrawn on every tick; the other parts only when their preference is
	 * on, so a switched-off part is hidden but not updated.
	 */
	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			Calendar calendar = AlarmHelper.nowInDefaultZone();

			updateHours(calendar);
			updateMinutes(calendar);
			if (widgetPrefs.readBoolean("widget_seconds" + mAppWidgetId)) {
				updateSeconds(calendar);
			}
			if (!widgetPrefs.readBoolean("widget_24_time_format" + mAppWidgetId)) {
				updateAmPm(calendar);
			}
			if (widgetPrefs.readBoolean("widget_show_days" + mAppWidgetId)) {
				updateDayOfWeek(calendar);
			}
			if (widgetPrefs.readBoolean("widget_next_active_alarm" + mAppWidgetId)) {
				updateNextAlarm();
			}
			// Reposting itself makes this a loop that runs until removeCallbacks; callers remove
			// it before posting so that only one copy is pending.
			timeHandler.postDelayed(timeRunnable, 1000);
		}
	};

	/**
	 * Return ids of resources of big numbers (0-9)
	 */
	public static int[] getBigNumberIds() {
		// The index is the digit value, and callers index with value / 10 and value % 10 to get
		// the two digits.
		int[] bigNumberIds = new int[10];
		bigNumberIds[0] = R.drawable.digital_big_number_0;
		bigNumberIds[1] = R.drawable.digital_big_number_1;
		bigNumberIds[2] = R.drawable.digital_big_number_2;
		bigNumberIds[3] = R.drawable.digital_big_number_3;
		bigNumberIds[4] = R.drawable.digital_big_number_4;
		bigNumberIds[5] = R.drawable.digital_big_number_5;
		bigNumberIds[6] = R.drawable.digital_big_number_6;
		bigNumberIds[7] = R.drawable.digital_big_number_7;
		bigNumberIds[8] = R.drawable.digital_big_number_8;
		bigNumberIds[9] = R.drawable.digital_big_number_9;
		return bigNumberIds;
	}

	/**
	 * Return ids of resources of numbers (0-9) used for the small digits
	 */
	public static int[] getSmallNumberIds() {
		// Holds the same digital_big_number drawables as getBigNumberIds, indexed the same way by
		// digit value.
		int[] smallNumberIds = new int[10];
		smallNumberIds[0] = R.drawable.digital_big_number_0;
		smallNumberIds[1] = R.drawable.digital_big_number_1;
		smallNumberIds[2] = R.drawable.digital_big_number_2;
		smallNumberIds[3] = R.drawable.digital_big_number_3;
		smallNumberIds[4] = R.drawable.digital_big_number_4;
		smallNumberIds[5] = R.drawable.digital_big_number_5;
		smallNumberIds[6] = R.drawable.digital_big_number_6;
		smallNumberIds[7] = R.drawable.digital_big_number_7;
		smallNumberIds[8] = R.drawable.digital_big_number_8;
		smallNumberIds[9] = R.drawable.digital_big_number_9;
		return smallNumberIds;
	}

	public static int[] getAmPmIds() {
		// Index 0 is the am image and index 1 the pm image, as used by updateAmPm and
		// updateNextAlarmAmPm.
		int[] ids = new int[2];
		ids[0] = R.drawable.digital_am;
		ids[1] = R.drawable.digital_pm;
		return ids;
	}

	public static int[] getDayOfWeekIds() {
		// Index is Calendar.DAY_OF_WEEK minus one, so SUNDAY (1) maps to index 0 and SATURDAY (7)
		// to index 6.
		int[] ids = new int[7];
		ids[0] = R.drawable.digital_sun;
		ids[1] = R.drawable.digital_mon;
		ids[2] = R.drawable.digital_tue;
		ids[3] = R.drawable.digital_wed;
		ids[4] = R.drawable.digital_thu;
		ids[5] = R.drawable.digital_fri;
		ids[6] = R.drawable.digital_sat;
		return ids;
	}

	/**
	 * Finds views in layout.
	 */
	public void findViews() {
		// Must run after setContentView and before the first tick, or the update methods would
		// work on null views; ivDayOfWeek is looked up in onCreate instead.
		next_alarm_panel = findViewById(R.id.next_alarm_panel);
		sec_panel = findViewById(R.id.sec_panel);
		ivHoursHigh = findViewById(R.id.ivHoursHigh);
		ivHoursLow = findViewById(R.id.ivHoursLow);
		ivMinuteHigh = findViewById(R.id.ivMinuteHigh);
		ivMinuteLow = findViewById(R.id.ivMinuteLow);
		ivSecondsHigh = findViewById(R.id.ivSecondsHigh);
		ivSecondsLow = findViewById(R.id.ivSecondsLow);
		am_pm = findViewById(R.id.am_pm);
		next_alarm_am_pm = findViewById(R.id.next_alarm_am_pm);
		ivNextAlarmHourHigh = findViewById(R.id.next_alarm_hour_high);
		ivNextAlarmHourLow = findViewById(R.id.next_alarm_hour_low);
		nextAlarmMinuteHigh = findViewById(R.id.next_alarm_minute_high);
		nextAlarmMinuteLow = findViewById(R.id.next_alarm_minute_low);

	}

	public void updateAmPm(Calendar calendar) {
		// Hours 0 to 11 pick am and 12 to 23 pick pm, e.g. 0 gives am, 12 gives pm, 15 gives pm;
		// the 0 and 12 branches give the same result as the general rule.
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour == 0) {
			am_pm.setImageResource(am_pmIds[0]);
			return;
		}
		if (hour < 12) {
			am_pm.setImageResource(am_pmIds[0]);
			return;
		}
		if (hour == 12) {
			am_pm.setImageResource(am_pmIds[1]);
			return;
		}
		am_pm.setImageResource(am_pmIds[1]);
		return;
	}

	public void updateDayOfWeek(Calendar calendar) {
		// E.g. Monday is DAY_OF_WEEK 2, which selects day_resIds[1], the Monday image.
		int dow = calendar.get(Calendar.DAY_OF_WEEK);
		ivDayOfWeek.setImageResource(day_resIds[dow - 1]);

	}

	public void updateHours(Calendar calendar) {
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Midnight is drawn as 12 in 12-hour mode and as 00 in 24-hour mode.
		if (hour == 0 && !widgetPrefs.readBoolean("widget_24_time_format" + mAppWidgetId)) {
			hour = 12;
		}
		// In 12-hour mode 15 becomes 3 and is drawn as 0 and 3, while 12 stays 12; in 24-hour mode
		// 15 stays 15.
		if (!widgetPrefs.readBoolean("widget_24_time_format" + mAppWidgetId)) {
			if (hour > 12) {
				hour -= 12;
			}
		}
		// A single-digit hour draws a leading zero, e.g. 9 gives bigNumberIds[0] and
		// bigNumberIds[9].
		ivHoursHigh.setImageResource(bigNumberIds[hour / 10]);
		ivHoursLow.setImageResource(bigNumberIds[hour % 10]);
	}

	public void updateMinutes(Calendar calendar) {
		int minute = calendar.get(Calendar.MINUTE);
		ivMinuteHigh.setImageResource(bigNumberIds[minute / 10]);
		ivMinuteLow.setImageResource(bigNumberIds[minute % 10]);
	}

	public void updateNextAlarm() {
		String nexTimeString = AlarmHelper.getNextAlarmTime(Widget2x2ConfigurationActivity.this);
		Log.e("next activated alarm is ", nexTimeString);
		// An empty string means no next alarm and hides the panel; otherwise the text is split on
		// ':' and the first two fields are parsed as hour and minute.
		if (nexTimeString.equals("")) {
			next_alarm_panel.setVisibility(View.GONE);
		} else {
			String[] splited = nexTimeString.split(":");
			int hour = Integer.parseInt(splited[0]);
			int minute = Integer.parseInt(splited[1]);
			updateNextAlarmMinute(minute);
			if (!widgetPrefs.readBoolean("widget_24_time_format" + mAppWidgetId)) {
				// am/pm is chosen from the 24-hour value, before it is shortened
				updateNextAlarmAmPm(hour);
				// E.g. 18 picks pm and is then drawn as 6, 0 picks am and is drawn as 12, and 12
				// stays 12 with pm.
				if (hour > 12) {
					hour = hour - 12;
				} else if (hour == 0) {
					hour = 12;
				}
				next_alarm_am_pm.setVisibility(View.VISIBLE);

			} else {
				// In 24-hour mode the hour is drawn unchanged, e.g. 18 as 1 and 8.
				next_alarm_am_pm.setVisibility(View.GONE);
			}
			updateNextAlarmHour(hour);

		}
	}

	public void updateNextAlarmHour(int hour) {
		ivNextAlarmHourHigh.setImageResource(bigNumberIds[hour / 10]);
		ivNextAlarmHourLow.setImageResource(bigNumberIds[hour % 10]);
	}

	public void updateNextAlarmMinute(int nextAlarmminute) {
		// Minutes use the small digit set while the next-alarm hour uses the big set.
		nextAlarmMinuteHigh.setImageResource(smallNumberIds[nextAlarmminute / 10]);
		nextAlarmMinuteLow.setImageResource(smallNumberIds[nextAlarmminute % 10]);

	}

	public void updateNextAlarmAmPm(int hour) {
		// Applies the same am/pm rule as updateAmPm to a 24-hour value, e.g. 23 gives pm.
		if (hour == 0) {
			next_alarm_am_pm.setImageResource(am_pmIds[0]);
			return;
		}
		if (hour < 12) {
			next_alarm_am_pm.setImageResource(am_pmIds[0]);
			return;
		}
		if (hour == 12) {
			next_alarm_am_pm.setImageResource(am_pmIds[1]);
			return;
		}
		next_alarm_am_pm.setImageResource(am_pmIds[1]);
		return;
	}

	public void updateSeconds(Calendar calendar) {
		// Seconds run from 0 to 59, e.g. 47 draws 4 and 7 from the small digit set.
		int second = calendar.get(Calendar.SECOND);
		ivSecondsHigh.setImageResource(smallNumberIds[second / 10]);
		ivSecondsLow.setImageResource(smallNumberIds[second % 10]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the canceled result first means backing out, or the early finish below, tells
		// the host not to add the widget.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.widget_layout_configuration2x2);

		timeHandler = new Handler();
		widgetPrefs = new WidgetPreferences(this);
		btnApply = findViewById(R.id.btnApply);
		cbShowSeconds = findViewById(R.id.cbShowSeconds);
		cbShowNextActiveAlarm = findViewById(R.id.cbShowNextActiveAlarm);
		cb24TimeFormat = findViewById(R.id.cb24TimeFormat);
		cbShowDays = findViewById(R.id.cbShowDays);
		ivDayOfWeek = findViewById(R.id.ivDayOfWeek);

		cbShowSeconds.setOnCheckedChangeListener(onCheckChanged);
		cbShowNextActiveAlarm.setOnCheckedChangeListener(onCheckChanged);
		cb24TimeFormat.setOnCheckedChangeListener(onCheckChanged);
		cbShowDays.setOnCheckedChangeListener(onCheckChanged);
		timeHandler = new Handler();
		bigNumberIds = getBigNumberIds();
		smallNumberIds = getSmallNumberIds();
		am_pmIds = getAmPmIds();
		day_resIds = getDayOfWeekIds();
		widgetPrefs = new WidgetPreferences(this);
		findViews();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, or without the id extra, the id stays invalid.
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// finish() does not end onCreate, so the Apply listener below is still attached before
			// the activity closes.
			finish();
		}

		btnApply.setOnClickListener(btnClick);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing first ensures a resume never leaves two posted copies of the loop.
		timeHandler.removeCallbacks(timeRunnable);
		timeHandler.postDelayed(timeRunnable, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The loop runs only while the screen is shown; onResume starts it again.
		timeHandler.removeCallbacks(timeRunnable);
	}
}
