/*
 * Caches one help row's text and icon views, kept in the row view's tag for reuse.
 */
package com.evrarel.euninstall.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class HelpViewHolder {
	private HelpAdapter adapter;
	
	TextView contentText;
	ImageView iconView;

	HelpViewHolder(HelpAdapter adapter) {
		this.adapter = adapter;
	}
}
