/*
 * Shows one row per RepeatDay as the "every" text plus the day, with a checkbox that mirrors the
 * model's checked flag. Tapping the row or the checkbox flips both the checkbox and the RepeatDay
 * object. The list passed in is changed in place, and no separate result is sent.
 */
package com.lanvolix.mrngalarmclocktimer.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.model.RepeatDay;

import java.util.List;

public class RepeatDayAdapter extends ArrayAdapter<RepeatDay> {

	Context _context;
	List<RepeatDay> _data;
	int _resource;
	LayoutInflater inflater;

	public RepeatDayAdapter(Context context, int resource,
			List<RepeatDay> data) {

		super(context, resource, data);
		_context = context;
		_data = data;
		_resource = resource;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.alarm_layout_repeat_row,
					parent, false);
		}
		convertView.setTag(position);

		RepeatDay repeatDay = _data.get(position);

		TextView tvDayName = (TextView) convertView
				.findViewById(R.id.tvDayName);
		tvDayName.setText(_context.getString(R.string.text_every) + " "
				+ repeatDay.getDay());

		final CheckBox checkBox = (CheckBox) convertView
				.findViewById(R.id.cbSelectedDay);
		checkBox.setChecked(repeatDay.isChecked());
		checkBox.setTag(position);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the row's tag. The checkbox is set from the model before
				// the model is flipped, so both end on the new value.
				RepeatDay currentRepeatDay = _data.get((Integer) v.getTag());
				checkBox.setChecked(!currentRepeatDay.isChecked());
				currentRepeatDay.setChecked(!currentRepeatDay.isChecked());
			}
		});

		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox has already toggled itself when this runs. Setting it to the
				// inverse of the old model value keeps it there, and the model then follows.
				RepeatDay currentRepeatDay = _data.get((Integer) v.getTag());
				checkBox.setChecked(!currentRepeatDay.isChecked());
				currentRepeatDay.setChecked(!currentRepeatDay.isChecked());
			}
		});

		return convertView;
	}
}
