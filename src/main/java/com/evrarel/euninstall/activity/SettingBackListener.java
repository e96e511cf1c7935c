/*
 * Finishes the settings activity it was built with when its view is clicked.
 */
package com.evrarel.euninstall.activity;

import android.view.View;

final class SettingBackListener implements View.OnClickListener {
	private SettingActivity activity;
	
	SettingBackListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
