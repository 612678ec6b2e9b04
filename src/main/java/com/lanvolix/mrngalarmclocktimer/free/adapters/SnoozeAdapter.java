/*
 * Binds snooze time labels to rows that each carry a radio button, checking only the row at
 * _selectedPosition. A tap on a row or its button stores that position, passes it to
 * SnoozActivity.setSelectedPosition, and redraws the list so only that button stays checked.
 */
package com.lanvolix.mrngalarmclocktimer.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.SnoozActivity;

import java.util.List;

public class SnoozeAdapter extends ArrayAdapter<String> {

	Context _context;
	List<String> _data;
	int _resource;
	/**
	 * Taken from the constructor. A value that matches no row leaves every button unchecked until
	 * a tap.
	 */
	int _selectedPosition;
	LayoutInflater inflater;

	public SnoozeAdapter(Context context, int resource, List<String> data,
			int selectedPosition) {

		super(context, resource, data);
		this._context = context;
		this._data = data;
		this._resource = resource;
		this._selectedPosition = selectedPosition;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.alarm_layout_snooze_row,
					parent, false);
		}
		// Tagged on each call because recycled views move between positions. Both click handlers
		// read the position back from the tag.
		convertView.setTag(position);

		TextView tvSnoozeTime = (TextView) convertView
				.findViewById(R.id.tvSnoozeTime);
		tvSnoozeTime.setText(_data.get(position));

		RadioButton radioButton = (RadioButton) convertView
				.findViewById(R.id.rbSelectedTime);
		radioButton.setTag(position);

		if (position == _selectedPosition) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter must be built with a SnoozActivity as its context; otherwise the
				// cast below throws on the first tap.
				_selectedPosition = (Integer) v.getTag();
				((SnoozActivity) _context)
						.setSelectedPosition(_selectedPosition);
				notifyDataSetChanged();
			}
		});

		radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_selectedPosition = (Integer) v.getTag();
				((SnoozActivity) _context)
						.setSelectedPosition(_selectedPosition);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
}
