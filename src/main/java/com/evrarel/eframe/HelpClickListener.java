/*
 * Routes a view click to the MainFrame given at construction, so that frame decides which help to
 * show.
 */
package com.evrarel.eframe;

import android.view.View;

/**
 * Calls controller.showHelp on click; exceptions are ignored.
 */
final class HelpClickListener implements View.OnClickListener {

	private MainFrame controller;
	
	HelpClickListener(MainFrame controller) {
		
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		
		try {
			controller.showHelp();
		} catch (Exception e) {}
	}

}
