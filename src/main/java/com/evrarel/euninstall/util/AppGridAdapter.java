/*
 * Adapter that turns the AppEntry list given at construction into grid cells, each showing the
 * entry's icon and label. The list is held by reference and read on every call, so changes made to
 * it show in the grid after notifyDataSetChanged.
 */
package com.evrarel.euninstall.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrarel.euninstall.R;
import com.evrarel.euninstall.model.AppEntry;

import java.util.ArrayList;

final class AppGridAdapter extends BaseAdapter {
	private ArrayList<AppEntry> items;
	private LayoutInflater inflater;

	public AppGridAdapter(Context context, ArrayList<AppEntry> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		
		return this.items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		
		this.items.get(paramInt);
		return null;
	}

	@Override
	public final long getItemId(int paramInt) {
		
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		
		// A new cell is inflated only when no recycled view is passed in; a reused cell has both
		// its icon and its label overwritten below, so nothing stale from an earlier position
		// remains.
		if (convertView == null)
			convertView = this.inflater.inflate(R.layout.eu_app_gridview_items, paramViewGroup, false);
		
		ImageView iconImageView = (ImageView) convertView.findViewById(R.id.eu_app_gridview_items_app_icon);
		TextView appNameTextView = (TextView) convertView.findViewById(R.id.eu_app_gridview_items_app_name);
		
		iconImageView.setImageDrawable(this.items.get(paramInt).icon);
		appNameTextView.setText(this.items.get(paramInt).label);
		
		return convertView;
	}
}
