package com.vmware.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vmware.R;

/**
 * Class that customizes the generic ListView to display Contents
 * 
 */
public class AccountListAdapter extends ArrayAdapter<String> {

	private final Context context;
	private final String[] values;

	/**
	 * Constructor method
	 * 
	 * @param context
	 * @param values
	 */
	public AccountListAdapter(Context context, String[] values) {
		// The superclass gets the same row layout that getView inflates, so both describe a row
		// the same way.
		super(context, R.layout.accountdetailslistrow, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, with attachToRoot false so the parent ListView adds
		// the row itself.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// inflate the List Row Layout
		View rowView = inflater.inflate(R.layout.accountdetailslistrow, parent,
				false);
		// Initialize the corresponding Text View Content
		TextView textView = (TextView) rowView
				.findViewById(R.id.tvaccountcontent);

		// Set description
		textView.setText(values[position]);

		return rowView;
	}
}
