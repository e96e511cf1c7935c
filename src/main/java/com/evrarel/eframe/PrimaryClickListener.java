package com.evrarel.eframe;

import android.view.View;

/**
 * Calls controller.onPageResume on click; exceptions are ignored.
 */
final class PrimaryClickListener implements View.OnClickListener {

	private MainFrame controller;
	
	PrimaryClickListener(MainFrame controller) {
		
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		
		try {
			controller.onPageResume();
		} catch (Exception e) {}
	}

}
