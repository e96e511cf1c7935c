package com.evrarel.eframe;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page, market://details?id=<package name>; a failure, such as no store, is
 * ignored.
 */
final class RateListener implements View.OnClickListener {

	private MainFrame controller;
	
	RateListener(MainFrame controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		
		try {
			controller.activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + controller.activity.getPackageName())));
		} catch (Exception e) {}
	}

}
