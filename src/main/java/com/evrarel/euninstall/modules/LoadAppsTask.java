/*
 * Loads installed packages as AppEntry rows for AppListPage. execute first sends empty message 2,
 * then keeps the user or system apps that match page.systemMode and whose label contains the
 * filter, and finally posts the list as message 1 through the controller's handler. The filter is
 * fixed at construction, so a new search needs a new task.
 */
package com.evrarel.euninstall.modules;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.evrarel.eframe.DelayedTask;
import com.evrarel.euninstall.model.AppEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class LoadAppsTask extends DelayedTask {
	private AppListPage page;
	private String filter = "";
	
	public LoadAppsTask(AppListPage page, String string) {
		super(page.frame);
		this.page = page;
		filter = string;
	}

	@Override
	public final void execute() {
		// Sent before any package is read, so it goes out ahead of the result message.
		handler.sendEmptyMessage(2);
		ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
		List<PackageInfo> latestPackagesInfo = page.activity.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < latestPackagesInfo.size(); i++) {
			PackageInfo packageInfo = latestPackagesInfo.get(i);
			// In system mode only system apps are listed, otherwise only user apps
			if (!(page.systemMode && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) && !(!page.systemMode && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
				String label = packageInfo.applicationInfo.loadLabel(page.activity.getPackageManager()).toString();
				// A null or empty filter keeps every app; otherwise matching ignores case, so the
				// filter "cam" keeps the label "Camera".
				if (filter == null || filter.equals("") || label.toLowerCase().contains(filter.toLowerCase())) {
					String packageName = packageInfo.packageName;
					String resourcePath = packageInfo.applicationInfo.sourceDir;
					String dataPath = packageInfo.applicationInfo.dataDir;
					long lastModified = new File(resourcePath).lastModified();
					// Size adds the APK length to the data directory's own File.length, which is
					// not the total of the files inside it.
					long size = new File(resourcePath).length() + new File(dataPath).length();
					// Packages without a version name are shown as 1.0.
					String versionName = packageInfo.versionName == null ? "1.0" : packageInfo.versionName;
					Drawable icon = packageInfo.applicationInfo.loadIcon(page.activity.getPackageManager());
					// Records whether the package holds the boot-completed permission.
					boolean hasBootPermission = page.activity.getPackageManager().checkPermission(android.Manifest.permission.RECEIVE_BOOT_COMPLETED, packageInfo.packageName) == PackageManager.PERMISSION_GRANTED;
					AppEntry app = new AppEntry();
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
					apps.add(app);
				}
			}
		}
		Message message = page.obtainMessage(apps);
		// If posting fails, the exception is dropped and no result is sent.
		try {
			message.what = 1;
			controller.handler.sendMessage(message);
		} catch(Exception exception) {
		}
	}
}
