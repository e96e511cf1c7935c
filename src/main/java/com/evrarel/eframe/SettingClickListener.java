/*
 * Routes a view click to the MainFrame given at construction, so that frame decides which settings
 * to show.
 */
package com.evrarel.eframe;

import android.view.View;

/**
 * Calls controller.showSetting on click; exceptions are ignored.
 */
final class SettingClickListener implements View.OnClickListener {

	private MainFrame controller;
	
	SettingClickListener(MainFrame controller) {
		
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		
		try {
			controller.showSetting();
		} catch (Exception e) {}
	}

}
