/*
 * Button listener that sets DialogFactory.gridDialogState to 0, which GridDismissListener reads
 * when the dialog closes.
 */
package com.evrarel.euninstall.util;

import android.content.DialogInterface;

final class UninstallConfirmListener implements DialogInterface.OnClickListener {
	UninstallConfirmListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DialogFactory.gridDialogState = 0;
	}
}
