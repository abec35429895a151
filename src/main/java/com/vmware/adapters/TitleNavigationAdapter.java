/*
 * Binds each SpinnerNavItem's icon resource and title into one inflated row layout; the drop-down
 * builds its rows through getView, so both states share that code.
 */
package com.vmware.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vmware.R;
import com.vmware.model.SpinnerNavItem;

import java.util.ArrayList;

/**
 * Adapter for the action bar's list navigation: each SpinnerNavItem is shown as its icon and
 * title, in the closed spinner and in the drop-down alike. The list is kept by reference.
 */
public class TitleNavigationAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SpinnerNavItem> spinnerNavItem;

	public TitleNavigationAdapter(Context context, ArrayList<SpinnerNavItem> spinnerNavItem) {
		this.context = context;
		this.spinnerNavItem = spinnerNavItem;
	}

	@Override
	public int getCount() {
		// Reads the list's current size on each call, so items the caller adds are counted without
		// a new adapter.
		return spinnerNavItem.size();
	}

	@Override
	public Object getItem(int position) {
		return spinnerNavItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is passed in; a recycled row just gets a new icon and
		// title. attachToRoot is false because the spinner adds the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_title_navigation, parent, false);
		}
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
		imgIcon.setImageResource(spinnerNavItem.get(position).getIcon());
		txtTitle.setText(spinnerNavItem.get(position).getTitle());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
