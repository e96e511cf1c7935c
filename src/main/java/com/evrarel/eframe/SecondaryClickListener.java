package com.evrarel.eframe;

import android.view.View;

/**
 * Calls controller.onPageDestroy on click; exceptions are ignored.
 */
final class SecondaryClickListener implements View.OnClickListener {

	private MainFrame controller;
	
	SecondaryClickListener(MainFrame controller) {
		
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		
		try {
			controller.onPageDestroy();
		} catch (Exception e) {}
	}

}
