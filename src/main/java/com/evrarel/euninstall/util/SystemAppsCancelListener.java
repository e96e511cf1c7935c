/*
 * Button listener whose click does nothing, leaving the closing to the dialog itself.
 */
package com.evrarel.euninstall.util;

import android.content.DialogInterface;

final class SystemAppsCancelListener implements DialogInterface.OnClickListener {
	

	SystemAppsCancelListener() {
		
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		
	}
}
