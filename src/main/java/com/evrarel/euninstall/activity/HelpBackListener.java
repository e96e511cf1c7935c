/*
 * Finishes the help activity it was built with when its view is clicked, closing the screen.
 */
package com.evrarel.euninstall.activity;

import android.view.View;

final class HelpBackListener implements View.OnClickListener {
	private HelpActivity activity;
	
	HelpBackListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
