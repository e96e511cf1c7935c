/*
 * Opens and closes a database through a DatabaseHelper that is built lazily from this holder and
 * the context. A non-null helper marks the database as open, so open does nothing when already
 * open. close releases the database and the helper, so a later open creates a new helper.
 */
package com.evrarel.eframe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库访问对象
 *
 */
public class DatabaseHolder {
	private Context context;
	public DatabaseHelper helper;
	private SQLiteDatabase db;
	/**
	 * 本地数据库保持器
	 * @param context
	 */
	public DatabaseHolder(Context context) {
		this.context = context;
	}
	/**
	 * 打开数据库
	 */
	public final void open() {
		if(helper == null) {
			helper = new DatabaseHelper(this, context);
			db = helper.getReadableDatabase();
		}
	}
	/**
	 * 关闭数据库
	 */
	public final void close() {
		if(helper != null) {
			db.close();
    		helper.close();
    		helper = null;
    	}
	}
}
