/*
 * Mutable record for one installed app or backup archive. status takes one of the four STATUS
 * constants; selected is 0 or 1.
 */
package com.evrarel.euninstall.model;

import android.graphics.drawable.Drawable;

public final class AppEntry {
	public String versionName;
	public String packageName;
	public long versionCode;
	public static int STATUS_NEW = 1;
	public static int STATUS_UPDATE = 2;
	public static int STATUS_SAME = 3;
	public static int STATUS_UNKNOWN = 4;
	public String label;
	public Drawable icon;
	public long size = 0;
	public String path;
	public String dataDir;
	public int status;
	public int selected = 0;
	public long lastModified = 0;
	public boolean hasBootPermission = false;
	
	/**
	 * Any nonzero selected value counts as selected.
	 */
	public final boolean isSelected() {
		return selected != 0;
	}
}
