/*
 * Click handler that starts a fixed Intent from the MainFrame's activity. If starting throws, for
 * example because no activity matches, the exception is dropped and the click does nothing.
 */
package com.evrarel.eframe;

import android.content.Intent;
import android.view.View;

final class IntentClickListener implements View.OnClickListener {

	private final Intent intent;
	private MainFrame controller;
	
	IntentClickListener(MainFrame controller, Intent intent) {
		this.controller = controller;
		this.intent = intent;
	}
	
	@Override
	public final void onClick(View v) {
		
		try {
			controller.activity.startActivity(this.intent);
		} catch (Exception e) {}
	}

}
