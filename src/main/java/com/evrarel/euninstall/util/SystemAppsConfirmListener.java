package com.evrarel.euninstall.util;

import android.content.DialogInterface;

import com.evrarel.euninstall.modules.AppListPage;

final class SystemAppsConfirmListener implements DialogInterface.OnClickListener {
	private final AppListPage page;

	SystemAppsConfirmListener(AppListPage page) {
		
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int which) {
		
		// Starts the list's refresh; startRefresh ignores the call while one is already running.
		this.page.listView.startRefresh();
	}
}
