/*
 * Adapts an array of help strings to list rows for HelpActivity. getView reuses recycled rows
 * through the HelpViewHolder kept in each view's tag, and takes an optional inline drawable
 * reference out of each string to show as the row icon.
 */
package com.evrarel.euninstall.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrarel.euninstall.R;

import java.util.regex.Matcher;

final class HelpAdapter extends BaseAdapter {
	private  HelpActivity helpActivity;
	private String items[];
	private int count;

    public HelpAdapter(HelpActivity helpActivity, String items[]) {
        super();
        this.helpActivity = helpActivity;
        this.items = items;
        count = items.length;
    }
    
	@Override
	public final int getCount() {
		return count;
	}
	
	/**
	 * Returns the position rather than the string; item ids are positions as well.
	 */
	@Override
	public final Object getItem(int position) {
		return position;
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HelpViewHolder holder;
		View view;
		// A row is inflated only when no recycled view is offered; otherwise the cached holder
		// supplies its child views.
		if(convertView == null) {
			view = helpActivity.inflater.inflate(R.layout.domo_help_item, null);
			holder = new HelpViewHolder(this);
			holder.contentText = (TextView) view.findViewById(R.id.help_item_content);
			holder.iconView = (ImageView) view.findViewById(R.id.help_item_icon);
			holder.iconView.setAdjustViewBounds(false);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HelpViewHolder) view.getTag();
		}
		// Any exception while binding is discarded, and the row is returned with whatever was set
		// before it.
		try {
			// The first row gets no background; every later row gets the help item background.
			if(position == 0)
				holder.iconView.setBackgroundDrawable(null);
			else
				holder.iconView.setBackgroundResource(R.drawable.domo_help_item_bg);
			String item = items[position];
			Matcher matcher = HelpActivity.drawablePattern.matcher(item);
			// For "@drawable/arrow Tap here" the match gives "drawable/arrow", which getIdentifier
			// resolves in this package, and the text becomes "Tap here" once the reference and its
			// spaces are cut out.
			if(matcher.find()) {
				String resName = matcher.group(1);
				Resources res = helpActivity.getResources();
				String packageName = helpActivity.getPackageName();
				int resId = res.getIdentifier(resName, null, packageName);
				item = matcher.replaceFirst("");
				item = item.trim();
				holder.contentText.setText(item);
				holder.iconView.setImageResource(resId);
			} else {
				holder.contentText.setText(item);
				// Image resource 0 clears any icon left over in a recycled row.
				holder.iconView.setImageResource(0);
			}
		} catch (Exception e) {
		}
		return view;
	}
}
