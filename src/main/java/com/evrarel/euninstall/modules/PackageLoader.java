/*
 * Looks up one changed package for AppChangeReceiver's module and posts the resulting entry to it.
 * The entry's fields are filled in the same way as in LoadAppsTask.
 */
package com.evrarel.euninstall.modules;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.evrarel.euninstall.model.AppEntry;

import java.io.File;

/**
 * Builds an entry for the single package named by the module's changedPackage and posts it with code 7.
 */
final class PackageLoader implements Runnable {
	private final PackageManager packageManager;
	private AppChangeReceiver host;
	
	PackageLoader(AppChangeReceiver host, PackageManager packageManager) {
		this.host = host;
		this.packageManager = packageManager;
	}

	@Override
	public final void run() {
		// If the package no longer exists, the lookup throws NameNotFoundException and the task
		// ends without posting.
		try {
			// Nothing is posted in system mode, and system packages are skipped in user mode.
			if(!host.module.systemMode) {
				PackageInfo pi = packageManager.getPackageInfo(host.module.changedPackage, 0);
				if((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					PackageManager pm = packageManager;
					ApplicationInfo ai = pi.applicationInfo;
					AppEntry app = new AppEntry();
					String label = ai.loadLabel(pm).toString();
					Drawable icon = ai.loadIcon(pm);
					String packageName = pi.packageName;	
					String versionName = pi.versionName == null ? "1.0" : pi.versionName;	
					String resourcePath = ai.sourceDir;
					String dataPath = ai.dataDir;
					long lastModified = new File(resourcePath).lastModified();
					// Size is the APK length plus the data directory's own File.length.
					long size = new File(resourcePath).length() + new File(dataPath).length();
					boolean hasBootPermission = pm.checkPermission(android.Manifest.permission.RECEIVE_BOOT_COMPLETED, pi.packageName) == PackageManager.PERMISSION_GRANTED;
					app.icon = icon;
					app.packageName = packageName;
					app.label = label;
					app.versionName = versionName;
					app.size = size;
					app.selected = 0;
					app.lastModified = lastModified;
					app.path = resourcePath;
					app.dataDir = dataPath;
					app.hasBootPermission = hasBootPermission;
					Message msg = host.module.obtainMessage(app);
					host.module.sendMessage(7, msg);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
