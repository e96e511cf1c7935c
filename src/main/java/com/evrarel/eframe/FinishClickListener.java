/*
 * Dialog button handler that finishes the MainFrame's activity for any button, since the which
 * argument is not read.
 */
package com.evrarel.eframe;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {

	private MainFrame controller;
	
	FinishClickListener(MainFrame controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		controller.activity.finish();
	}

}
