/*
 * Opens a share chooser with a plain-text message built from this app's own package info. The
 * domo_share_message string is filled with the app label, version name, package name and the label
 * again, in that order. Any exception is dropped, and the click then does nothing.
 */
package com.evrarel.eframe;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.evrarel.euninstall.R;

final class ShareClickListener implements View.OnClickListener {

	private MainFrame controller;
	
	ShareClickListener(MainFrame controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		
		try {
			PackageManager manager = controller.activity.getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(controller.activity.getPackageName(), 0);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, controller.activity.getString(R.string.domo_share_message_title));
			sendIntent.putExtra(Intent.EXTRA_TEXT
					,controller.activity.getString(R.string.domo_share_message, packageInfo.applicationInfo.loadLabel(manager), 
							packageInfo.versionName, packageInfo.packageName, packageInfo.applicationInfo.loadLabel(manager)));
			sendIntent.setType("text/plain");
			Intent chooserIntent = Intent.createChooser(sendIntent, controller.activity.getString(R.string.domo_share_by));
			controller.activity.startActivity(chooserIntent);
		} catch (Exception e) {}
	}

}
