/*
 * Handler owned by a DelayedTask; it reads a message's what code only while that task's running
 * flag is true.
 */
package com.evrarel.eframe;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {

	private DelayedTask task;
	
	TaskHandler(DelayedTask task) {
		this.task = task;
	}

	
	@Override
	public final void handleMessage(Message msg) {
		
		if (task.running) {
			switch (msg.what) {
			}
		}
	}
}
