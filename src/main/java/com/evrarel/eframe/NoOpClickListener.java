/*
 * Click handler that does nothing, so a view can accept clicks without acting on them.
 */
package com.evrarel.eframe;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	private MainFrame controller;
	
	NoOpClickListener(MainFrame controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {}

}
