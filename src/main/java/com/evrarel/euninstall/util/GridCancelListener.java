/*
 * Button listener that sets DialogFactory.gridDialogState to 1, so GridDismissListener clears the
 * selection when the dialog closes.
 */
package com.evrarel.euninstall.util;

import android.content.DialogInterface;

final class GridCancelListener implements DialogInterface.OnClickListener {
	GridCancelListener() {
		
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int which) {
		DialogFactory.gridDialogState = 1;
	}
}
