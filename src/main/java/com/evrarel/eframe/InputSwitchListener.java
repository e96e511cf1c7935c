/*
 * Finishes the swap between title bar and search bar once the animation ends. It sets the
 * MainFrame's inSearch flag, shows or hides the soft keyboard and brings the visible bar to the
 * front.
 */
package com.evrarel.eframe;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs when the bar swap animation ends; animationState 1 closes search, any other value opens it.
 */
final class InputSwitchListener implements Animation.AnimationListener {

	private MainFrame controller;
	
	InputSwitchListener(MainFrame controller) {
		this.controller = controller;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
		if (controller.animationState == 1) {
			
			// The keyboard is hidden through the focused view's window token, and getCurrentFocus
			// can be null. Any failure is dropped so the bars still switch.
			try {
				InputMethodManager inputMgr = (InputMethodManager)
	              controller.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.hideSoftInputFromWindow(controller.activity.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {}
			controller.searchBar.setVisibility(View.GONE);
			controller.titleBar.setVisibility(View.VISIBLE);
			controller.titleBar.bringToFront();
			controller.inSearch = false;
			controller.closeSearchIfOpen();
			// The search field is disabled while hidden, so it takes no input until search opens
			// again.
			controller.searchEdit.setEnabled(false);
		} else {
			controller.titleBar.setVisibility(View.GONE);
			controller.searchBar.setVisibility(View.VISIBLE);
			controller.searchBar.bringToFront();
			// The field takes focus before showSoftInput, so the keyboard opens for it.
			controller.searchEdit.requestFocus();
			try {
				InputMethodManager inputMgr = (InputMethodManager)
	              controller.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(controller.searchEdit, 0);
			} catch (Exception e) {}
			controller.inSearch = true;
		}
		// Cleared after both branches, so a value of 1 holds only until the next animation ends.
		controller.animationState = 0;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
