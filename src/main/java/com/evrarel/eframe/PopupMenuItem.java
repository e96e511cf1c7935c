/*
 * Holds one PopupMenu row's title, icon and click listener. PopupMenu reads all three when it
 * builds rows, and a null in any of them hides that part or leaves the row without a click
 * handler.
 */
package com.evrarel.eframe;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class PopupMenuItem {

	private String title;
	
	private Drawable icon;
	
	private View.OnClickListener clickListener;
	
	public final String getTitle() {
		return title;
	}
	
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}


	
	public final Drawable getIcon() {
		return icon;
	}

	public final View.OnClickListener getClickListener() {
		return clickListener;
	}
	
}
