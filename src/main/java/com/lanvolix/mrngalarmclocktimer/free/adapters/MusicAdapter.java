/*
 * Binds tune names to rows that each carry a radio button, checking only the row at
 * _selectedPosition. A tap on the row or its button stores that row's position, reports it to the
 * hosting context through IntCallback.onValueChanged, and redraws the list so the old check
 * clears.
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
import com.lanvolix.mrngalarmclocktimer.free.callback.IntCallback;

import java.util.List;

public class MusicAdapter extends ArrayAdapter<String> {

	Context _context;
	List<String> _data;
	int _resource;
	/**
	 * Starts at the value the activity found, where -1 leaves every row unchecked. After that, the
	 * adapter tracks taps itself.
	 */
	int _selectedPosition;
	LayoutInflater inflater;

	public MusicAdapter(Context context, int resource, List<String> data,
			int selectedPosition) {

		super(context, resource, data);
		_context = context;
		_data = data;
		_resource = resource;
		_selectedPosition = selectedPosition;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.alarm_layout_music_row,
					parent, false);
		}
		// Positions are tagged on every call because a recycled view may show a different row. The
		// click handlers read them back from the tag.
		convertView.setTag(position);

		TextView tvMusicName = (TextView) convertView
				.findViewById(R.id.tvMusicName);
		tvMusicName.setText(_data.get(position));

		RadioButton radioButton = (RadioButton) convertView
				.findViewById(R.id.rbSelectedMusic);
		radioButton.setTag(position);

		if (position == _selectedPosition) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The context must implement IntCallback, or the cast below throws on the first
				// tap.
				_selectedPosition = (Integer) v.getTag();
				((IntCallback) _context).onValueChanged(_selectedPosition);
				notifyDataSetChanged();
			}
		});

		radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_selectedPosition = (Integer) v.getTag();
				((IntCallback) _context).onValueChanged(_selectedPosition);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
}
