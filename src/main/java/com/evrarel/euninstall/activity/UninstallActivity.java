/*
 * Entry activity that hands its screen to a MainModulesFrame controller and forwards key presses
 * to it.
 */
package com.evrarel.euninstall.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.evrarel.eframe.DoActivity;
import com.evrarel.euninstall.modules.MainModulesFrame;

/**
 * Hosts MainModulesFrame, which is assigned as controller before init runs.
 */
public class UninstallActivity extends DoActivity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		controller = new MainModulesFrame(this);
		controller.onLoad();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press goes to the controller, whose return value tells the system whether the
		// key was consumed.
		return controller.onKeyPress(keyCode, event);
	}
}
