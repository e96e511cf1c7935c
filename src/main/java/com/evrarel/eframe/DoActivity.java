/*
 * Activity that hands context menus, key presses and lifecycle events to a MainFrame held in its
 * public controller field. That field must be assigned before any of these callbacks run. The
 * page-related callbacks first check that the fling view and page array exist, and they drop any
 * exception, so a missing page does not stop the lifecycle step.
 */
package com.evrarel.eframe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

public class DoActivity extends Activity {
	
	public MainFrame controller;
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		return controller.onMenuItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu(menu, v, menuInfo);
		// Records the page that the menu is built for in menuPage before that page fills the menu.
		controller.menuPage = controller.currentPage;
		try {
			if (controller.flingView != null && controller.pages != null) controller.pages[controller.menuPage].onCreateMenu(menu, v, menuInfo);
		} catch (Exception e) {}
	}

	@Override
    public void onDestroy() {
        
    	// The controller is told before the superclass tears the activity down.
    	controller.onDestroy();
        super.onDestroy();
    }

    @Override
	public boolean onKeyDown(int key, KeyEvent event) {
		
		return controller.onKeyPress(key, event);
	}
    
    @Override
    public void onPause() {

    	if (controller.flingView != null && controller.pages != null) {
    		try {
    			// The visible page stores its search state on pause, and onResume brings the bar
    			// back through updateSearchBar.
    			controller.pages[controller.currentPage].saveSearchState();
    		} catch (Exception e) {}
    	}
		super.onPause();
    }

    @Override
	public void onResume() {

    	super.onResume();
    	try {
    		if (controller.flingView != null && controller.pages != null) controller.pages[controller.currentPage].updateSearchBar();
    	} catch (Exception e) {}
	}

    @Override
    public void onStart() {

    	super.onStart();
    	try {
    		if (controller.flingView != null && controller.pages != null) controller.pages[controller.currentPage].onPageShown();
    	} catch (Exception e) {}
    }

	@Override
	public void onStop() {
	
		// The current page is hidden before the superclass stops, as the counterpart to the
		// onPageShown call in onStart.
		controller.hideCurrentPage();
		super.onStop();
	}


}
