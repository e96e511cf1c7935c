/*
 * On click, closes the dialog, stores true under hidden_silent_trash, the key
 * AppManager.loadSettings reads, and posts message 2 to the page.
 */
package com.evrarel.euninstall.util;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.evrarel.euninstall.modules.AppListPage;

final class HideTrashListener implements DialogInterface.OnClickListener {
	private final AppListPage page;

	HideTrashListener(AppListPage page) {
	
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int which) {
		
		paramDialogInterface.dismiss();
		PreferenceManager.getDefaultSharedPreferences(this.page.activity).edit()
				.putBoolean("hidden_silent_trash", true).commit();
		
		this.page.sendMessage(2, this.page.obtainMessage(null));
	}
}
