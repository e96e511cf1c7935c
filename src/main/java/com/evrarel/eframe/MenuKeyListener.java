/*
 * Key listener on the popup menu's view: any key-down dismisses the PopupMenu and is reported as
 * handled, while key-up and other actions return false.
 */
package com.evrarel.eframe;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {

	private PopupMenu menu;

	MenuKeyListener(PopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean result = false;
		
		int action = event.getAction();
		switch (action) {
		case KeyEvent.ACTION_DOWN:
			menu.dismiss();
			result = true;
			break;
		case KeyEvent.ACTION_UP:
			break;
		}

		return result;
	}

}
