/*
 * Subclasses DatabaseHolder, handing the context to its constructor and adding nothing else.
 */
package com.evrarel.euninstall.activity;

import android.content.Context;

import com.evrarel.eframe.DatabaseHolder;

public final class AppDatabase extends DatabaseHolder {

	public AppDatabase(Context context) {
		super(context);
	}
}
