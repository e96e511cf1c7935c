/*
 * Creates and upgrades the app's SQLite database from the statement arrays in AppConstants: a new
 * database runs every create statement in order, and an upgrade runs the statements of each
 * version step in turn.
 */
package com.evrarel.eframe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens evrarel_eUninstall.db at schema version 1.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	private DatabaseHolder owner;

	/** Database file name. */
	private static final String DATABASE_NAME = "evrarel_eUninstall.db";

	DatabaseHelper(DatabaseHolder owner, Context context) {
		
		super(context, DATABASE_NAME, null, 1);
	    this.owner = owner;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		
		for (String sql : AppConstants.createStatements) {
			db.execSQL(sql);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		String[][] sqlArray = AppConstants.upgradeStatements;
		// Step i takes the schema from version i to i+1 and reads its statements from index i-1,
		// so upgrading from 1 to 3 runs row 0 and then row 1.
		for (int i = oldVersion; i < newVersion; i++) {
			for (String sql : sqlArray[i - 1]) {
				db.execSQL(sql);
			}
		}
	}
}
