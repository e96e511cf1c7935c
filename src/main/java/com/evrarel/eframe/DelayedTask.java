/*
 * Base for work run as a Runnable: run just calls the subclass's execute, and building one marks
 * its MainFrame as loaded and gives the task its own TaskHandler.
 */
package com.evrarel.eframe;

import android.os.Handler;

public abstract class DelayedTask implements Runnable {
	
	public MainFrame controller;
	public Handler handler;
	public boolean running;
	
	public DelayedTask(MainFrame controller) {
		this.running = true;
		this.handler = new TaskHandler(this);
		this.controller = controller;
		this.controller.loaded = true;
	}
	
	public abstract void execute();
	
	public void run() {
		
		execute();
	}

}
