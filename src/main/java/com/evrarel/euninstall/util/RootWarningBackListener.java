/*
 * Button listener that only dismisses its dialog, with no other effect.
 */
package com.evrarel.euninstall.util;

import android.content.DialogInterface;

final class RootWarningBackListener implements DialogInterface.OnClickListener {
	RootWarningBackListener() {
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int which) {
		paramDialogInterface.dismiss();
	}
}
