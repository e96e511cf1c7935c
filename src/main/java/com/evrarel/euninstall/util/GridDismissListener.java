/*
 * Acts when its dialog closes, according to DialogFactory.gridDialogState as set by the button
 * listeners: 0 hands the selection on to the page, 1 clears the selection and turns silent mode
 * off, and any other value does nothing.
 */
package com.evrarel.euninstall.util;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.evrarel.euninstall.R;
import com.evrarel.euninstall.modules.AppListPage;

final class GridDismissListener implements DialogInterface.OnDismissListener {
	private final AppListPage page;
	private final ViewGroup container;

	GridDismissListener(AppListPage page, ViewGroup container) {
		
		this.page = page;
		this.container = container;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		
		if (DialogFactory.gridDialogState == 0) {//立即卸载
			if (this.page.selectedApps.isEmpty()) {
				AppManager.showToastResource(this.page.activity, R.string.app_none_select);
			} else {
				
				// The window position and the drawing cache are stored on the page before message
				// 3 is posted, so they are in place when the page handles it.
				this.container.getLocationInWindow(this.page.iconLocation);
				this.page.dragBitmap = this.container.getDrawingCache();
				this.page.sendMessage(3, this.page.obtainMessage(null));
			}
		} else if (DialogFactory.gridDialogState == 1) {// 取消
			this.page.selectedApps.clear();
			this.page.silentMode = false;
		}
	}

	
}
