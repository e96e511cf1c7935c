/*
 * Dialog button listener that hands control back to the page by calling uninstallNext, whichever
 * button index it gets.
 */
package com.evrarel.euninstall.util;

import android.content.DialogInterface;

import com.evrarel.euninstall.modules.AppListPage;

final class ContinueOperationListener implements DialogInterface.OnClickListener {
	private final AppListPage page;

	ContinueOperationListener(AppListPage page) {
		
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int which) {
		this.page.uninstallNext();
	}
}
