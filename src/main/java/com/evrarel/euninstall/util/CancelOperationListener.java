/*
 * Dialog button listener that drops the page's whole selection by clearing selectedApps, whichever
 * button index it gets.
 */
package com.evrarel.euninstall.util;

import android.content.DialogInterface;

import com.evrarel.euninstall.modules.AppListPage;

final class CancelOperationListener implements DialogInterface.OnClickListener {
	private final AppListPage page;

	CancelOperationListener(AppListPage page) {
		
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int which) {
		this.page.selectedApps.clear();
	}
}
