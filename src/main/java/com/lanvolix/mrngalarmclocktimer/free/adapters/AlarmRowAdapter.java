/*
 * Builds each alarm-list row from an AlarmModel: the time in 24-hour or 12-hour form, the repeat
 * days in a short form, the note, and an on or off look. getView reads the "format24" preference
 * on every call, so a change shows the next time rows are drawn. formatTime pads hour and minute,
 * and formatRepeatDays swaps a matching day list for a weekly or working-days label. Inactive
 * alarms are greyed after the time is drawn.
 */
package com.lanvolix.mrngalarmclocktimer.free.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;

import java.util.List;

public class AlarmRowAdapter extends ArrayAdapter<AlarmModel> {

	Context _context;
	List<AlarmModel> _data;
	int _resource;
	LayoutInflater inflater;
	SharedPreferences defaultPrefs;

	public AlarmRowAdapter(Context context, int resource,
			List<AlarmModel> data) {

		super(context, resource, data);
		_context = context;
		_data = data;
		_resource = resource;
		inflater = LayoutInflater.from(context);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Counts the comma-separated parts. Seven parts give the weekly text. Five parts give the
	 * working-days text only when they equal entries 0 to 4 of week_days in order. Anything else
	 * is returned unchanged. An empty string splits into one part, so it comes back as is.
	 */
	public String formatRepeatDays(String days) {

		Log.e("repeat days "+days,  days.split(",").length+"aaaa");
		if (days.split(",").length == 7) {
			return _context.getString(R.string.text_weekly);

		} else if (days.split(",").length == 5) {
			int i = 0;
			String[] weekDayNames = _context.getResources().getStringArray(
					R.array.week_days);
			String[] weekDays = days.split(",");
			for (i = 0; i < 5; i++) {
				if (!weekDayNames[i].equals(weekDays[i]))
					break;
			}
			if (i == 5) {
				return _context.getString(R.string.text_working_days);
			} else {
				return days;
			}
		}
		else 
			return days;
	}

	/**
	 * Pads each value to two digits with a leading zero, so 7 and 5 give "07:05".
	 */
	public String formatTime(int hour, int minute) {

		String hourString = hour + "";
		String minuteString = minute + "";

		if (hourString.length() > 1) {

		} else {
			hourString = "0" + hourString;
		}

		if (minuteString.length() > 1) {

		} else {
			minuteString = "0" + minuteString;
		}
		return hourString + ":" + minuteString;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are recycled, so every text and colour below is set on each call to replace what a
		// previous alarm left.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.alarm_layout_alarm_row,
					parent, false);
		AlarmModel alarmModel = _data.get(position);

		ImageView icon = convertView.findViewById(R.id.ivAlarmIcon);

		TextView hourMinutes = (TextView) convertView
				.findViewById(R.id.tvHourMinutes);
		TextView repeatDays = (TextView) convertView
				.findViewById(R.id.tvRepeat);
		TextView note = convertView.findViewById(R.id.tvNote);
		LinearLayout llAMPM = (LinearLayout) convertView
				.findViewById(R.id.llAMPM);
		TextView am = convertView.findViewById(R.id.tvAM);
		TextView pm = convertView.findViewById(R.id.tvPM);

		// Defaults to 24-hour when the preference was never written.
		boolean is24Format = defaultPrefs.getBoolean("format24", true);

		if (is24Format) {
			hourMinutes.setText(formatTime(alarmModel.getHour(),
					alarmModel.getMinute()));
			llAMPM.setVisibility(View.GONE);
		} else {
			llAMPM.setVisibility(View.VISIBLE);

			int hour = alarmModel.getHour();
			// Hour 12 counts as PM and hour 0 as AM.
			if (hour >= 12) {
				pm.setTextColor(Color.WHITE);
				am.setTextColor(Color.parseColor("#666666"));
			} else {
				pm.setTextColor(Color.parseColor("#666666"));
				am.setTextColor(Color.WHITE);
			}

			// Hours 13 to 23 become 1 to 11, 12 stays 12 and 0 becomes 12, so 0:30 shows "12:30"
			// with AM lit.
			hourMinutes.setText(formatTime(hour > 12 ? hour - 12 : hour == 0 ? 12 : hour,
					alarmModel.getMinute()));
		}

		String repeatDaysString = alarmModel.getRepeatDays();
		// A "never" value is blanked before formatting, so the row shows no repeat text.
		if (repeatDaysString.equals(_context.getString(R.string.text_never)))
			repeatDaysString = "";
		repeatDays.setText(formatRepeatDays(repeatDaysString));
		note.setText(alarmModel.getNote());
		if (alarmModel.isAlarmActivated()) {
			icon.setImageResource(R.drawable.ic_alarm_on);
			hourMinutes.setTextColor(Color.WHITE);
			note.setTextColor(Color.WHITE);
			repeatDays.setTextColor(Color.WHITE);

		} else {
			// This also greys the AM/PM labels, overriding the colours chosen above, so an off
			// alarm lights neither half of the day.
			icon.setImageResource(R.drawable.ic_alarm_off);
			hourMinutes.setTextColor(Color.parseColor("#666666"));
			note.setTextColor(Color.parseColor("#666666"));
			repeatDays.setTextColor(Color.parseColor("#666666"));
			am.setTextColor(Color.parseColor("#666666"));
			pm.setTextColor(Color.parseColor("#666666"));
		}

		return convertView;
	}
}
