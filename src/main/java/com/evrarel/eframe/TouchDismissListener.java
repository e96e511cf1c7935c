/*
 * Closes a PopupHolder's window on ACTION_OUTSIDE and consumes that event. Any other touch returns
 * false and goes on as normal.
 */
package com.evrarel.eframe;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
	private PopupHolder holder;
	/**
	 * 构造方法
	 * @param holder
	 */
	TouchDismissListener(PopupHolder holder) {
		this.holder = holder;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			holder.dismiss();
			
			return true;
		}
		return false;
	}
}
