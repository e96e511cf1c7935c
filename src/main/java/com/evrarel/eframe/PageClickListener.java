/*
 * Click handler that animates the MainFrame's fling view to a fixed page; snapToScreen clamps the
 * index, and exceptions are dropped.
 */
package com.evrarel.eframe;

import android.view.View;

final class PageClickListener implements View.OnClickListener {

	private final int pageIndex;
	private MainFrame controller;
	
	PageClickListener(MainFrame controller, int pageIndex) {
		
		this.controller = controller;
		this.pageIndex = pageIndex;
	}
	
	@Override
	public final void onClick(View v) {
		
		try {
			controller.flingView.snapToScreen(pageIndex);
		} catch (Exception e) {}
	}

}
