/*
 * Handler that passes every message it receives to its MainFrame's onMessage, with the what code
 * split out as the first argument.
 */
package com.evrarel.eframe;

import android.os.Handler;
import android.os.Message;

final class ControllerHandler extends Handler {
	
	private MainFrame controller;
	
	ControllerHandler(MainFrame controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		controller.onMessage(msg.what, msg);
	}

}
