/*
 * Passes the full search text to the MainFrame's onSearchText after every edit. The other two
 * callbacks are empty, so each change leads to exactly one call with the complete string.
 */
package com.evrarel.eframe;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {

	private MainFrame controller;
	
	TextChangeWatcher(MainFrame controller) {
		this.controller = controller;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {

		controller.onSearchText(s.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
