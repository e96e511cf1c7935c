/*
 * Static helpers for managing installed apps: loading and saving preferences, uninstalling through
 * the system screen or through "pm uninstall" shell scripts, removing package files, and showing
 * or cancelling an ongoing notification. All shell work goes through ShellExecutor, and a call
 * counts as success only when it reports exit code 0. File removal puts a remount prefix ahead of
 * its commands. That prefix is built from the system and data mount entries, which are cached in
 * static fields and preferences and found by running mount when missing. loadSettings must run
 * before any removal call, since those cached fields start out null.
 */
package com.evrarel.euninstall.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.evrarel.eframe.ToastUtil;
import com.evrarel.euninstall.R;
import com.evrarel.euninstall.activity.UninstallActivity;
import com.evrarel.euninstall.model.AppEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;

public final class AppManager extends ToastUtil {
	public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static String detailsExtraKey = "";
	private static boolean partitionsLoaded = false;
	private static String systemPartition;
	private static String dataPartition;
	/**
	 * Filled by loadSettings from the default preferences; bootupFront is read by every comparator
	 * below to put entries with boot permission ahead of the rest.
	 */
	public static boolean hideSilentTrash;
	public static boolean bootupFront;
	public static boolean notifyEnabled;
	public static int sortMode;

	/**
	 * Ready-made orderings: each first puts entries with boot permission ahead when bootupFront is
	 * set, then orders by label, size or lastModified.
	 */
	public final static Comparator<AppEntry> nameComparator = new NameComparator();
	public final static Comparator<AppEntry> nameDescComparator = new NameDescComparator();
	public final static Comparator<AppEntry> sizeAscComparator = new AppSizeAscComparator();
	public final static Comparator<AppEntry> sizeDescComparator = new AppSizeDescComparator();
	public final static Comparator<AppEntry> dateAscComparator = new DateAscComparator();
	public final static Comparator<AppEntry> dateDescComparator = new DateDescComparator();

	
	/**
	 * Maps display density to a bucket: 0 for 0.75, 1 for 1.0 and 2 for anything else, so both 1.5
	 * and 2.0 give 2.
	 */
	public static int densityBucket(Context paramContext) {
		
		float density = paramContext.getApplicationContext().getResources().getDisplayMetrics().density;
		if (density == 0.75D)
			return 0;
		else if (density == 1.0F)
			return 1;
		else
			return 2;
	}

	/**
	 * Opens the system uninstall screen for the entry's package through ACTION_DELETE with a
	 * package: URI; the call returns at once and reports no outcome.
	 */
	public static void uninstallApp(Context paramContext, AppEntry paramAppEntry)
	{
		Uri localUri = Uri.fromParts("package", paramAppEntry.packageName, null);
		Intent localIntent = new Intent(Intent.ACTION_DELETE, localUri);
		paramContext.startActivity(localIntent);
	}

	public static void saveBooleanPref(Context paramContext, String paramString, Boolean paramBoolean) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(paramContext);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(paramString, paramBoolean);
		
		// commit writes synchronously on the calling thread before returning.
		edit.commit();
	}

	private static void saveStringPref(Context paramContext, String key, String value) {
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(paramContext).edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * Treats the device as rooted only if an su file exists in /system/bin or /system/xbin;
	 * nothing is executed.
	 */
	public static boolean isRooted() {
		
		File binSu = new File("/system/bin/su");
		if (binSu.exists())
			return true;
		File xbinSu = new File("/system/xbin/su");
		if (xbinSu.exists()) {
			return true;
		}
		
		return false;
	}

	public static boolean uninstallPackages(Context paramContext, ArrayList<AppEntry> paramArrayList)
	{
		if ((paramArrayList == null) || (paramArrayList.isEmpty()))
			return false;
		
		// All packages go into one script, e.g. entries a and b give "pm uninstall a;pm uninstall
		// b;", so one exit code stands for the whole batch.
		String command = "";
		for (AppEntry entry : paramArrayList) {
			command = command + "pm uninstall " + entry.packageName + ";";
		}

		int execRet = ShellExecutor.execute(paramContext, command, new StringBuilder());
		if (execRet != 0)
			return false;

		return true;
	}

	/**
	 * Copies filePath to targetFilePath, creating the target first if it is absent; when the
	 * source does not exist nothing is copied and true is returned.
	 */
	public static boolean copyFile(String filePath, String targetFilePath) throws IOException {
		File localFile = new File(filePath);
		if (localFile.exists()) {
			
			File targetFile = new File(targetFilePath);
			if (!targetFile.exists())
				new File(targetFilePath).createNewFile();
			
			FileInputStream localFileInputStream = new FileInputStream(filePath);
			FileOutputStream localFileOutputStream = null;
			// Both streams are closed in finally, also when opening the target, reading or writing fails.
			try {
				localFileOutputStream = new FileOutputStream(targetFilePath);
				// Copies in chunks of up to 1444 bytes until read returns -1 at the end of the
				// stream.
				byte[] buffer = new byte[1444];
				
				while (true) {
					int readBytes = localFileInputStream.read(buffer);
					if (readBytes == -1) {
						break;
					}
					
					localFileOutputStream.write(buffer, 0, readBytes);
				}
			} finally {
				localFileInputStream.close();
				if (localFileOutputStream != null)
					localFileOutputStream.close();
			}
		}
		
		return true;
	}

	public static void loadSettings(Context paramContext) {
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(paramContext);
		// The sort choice is stored as a string: a missing key gives 5, and a value that is not a
		// whole number makes parseInt throw NumberFormatException.
		sortMode = Integer.parseInt(pref.getString("sort", "5"));
		
		hideSilentTrash = pref.getBoolean("hidden_silent_trash", false);
		bootupFront = pref.getBoolean("bootup_front", false);
		notifyEnabled = pref.getBoolean("is_notify", true);
		// Mount entries cached by loadPartitions under these same keys; an empty value makes
		// getRemountCommand run mount again.
		systemPartition = pref.getString("system_partion", "");
		dataPartition = pref.getString("data_partion", "");
		
	}

	/**
	 * Runs "pm uninstall <package>" through ShellExecutor; a null entry or a nonzero exit code
	 * gives false.
	 */
	public static boolean uninstallPackage(Context paramContext, AppEntry paramAppEntry) {
		boolean bRet = false;
		if (paramAppEntry == null)
			return bRet;

		String command = "pm uninstall " + paramAppEntry.packageName;
		int ret = ShellExecutor.execute(paramContext, command, new StringBuilder());
		if (ret == 0)
			bRet = true;
		
		return bRet;
	}

	public static boolean deleteSystemAppFiles(Context paramContext, ArrayList<AppEntry> paramArrayList) {
		if ((paramArrayList == null) || (paramArrayList.isEmpty()))
			return false;
		
		StringBuilder localStringBuffer = new StringBuilder();
		String permissionCmds = getRemountCommand(paramContext);
		String command = "";
		for (AppEntry localAppEntry : paramArrayList) {
			
			// Only entries under /system/app/ are removed; if none match, the script holds just
			// the remount prefix.
			if (!localAppEntry.path.startsWith("/system/app/"))
				continue;
			
			// Each entry adds one rm -r command that names its .odex file and data directory when
			// they exist, then the package file, e.g. /system/app/Foo.apk gives "rm -r
			// /system/app/Foo.odex <dataDir> /system/app/Foo.apk;".
			command += "rm -r ";
			File localFile = new File(localAppEntry.path.replace(".apk", ".odex"));
			if (localFile.exists()) {
				
				command += localAppEntry.path.replace(".apk", ".odex")+ " ";
			}
			
			localFile = new File(localAppEntry.dataDir);
			if (localFile.exists()) {
				
				command += localAppEntry.dataDir + " ";
			}
			
			command += localAppEntry.path + ";";
		}
		
		// The remount commands run ahead of the rm commands in the same script and share its
		// single exit code.
		int execRet = ShellExecutor.execute(paramContext, permissionCmds + command, localStringBuffer);
		if (execRet == 0)
			return true;

		return false;
	}

	public static void showNotification(Context paramContext) {
		
		Notification localNotification = new Notification();
		Intent localIntent = new Intent(paramContext, UninstallActivity.class);
		// A new task is needed to start an activity from a context that may not be one.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// Tapping the entry opens UninstallActivity; request code and flags are both 0.
		PendingIntent localPendingIntent = PendingIntent.getActivity(paramContext, 0, localIntent, 0);
		localNotification.icon = R.drawable.icon;
		localNotification.when = System.currentTimeMillis();
		// An ongoing entry stays until cancelNotification removes id 1001.
		localNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		
		localNotification.setLatestEventInfo(paramContext, paramContext.getString(R.string.app_name),
				paramContext.getString(R.string.open_quickly), localPendingIntent);
		// Id 1001 is shared with cancelNotification, and showing again under the same id replaces
		// the current entry.
		getNotificationManager(paramContext).notify(1001, localNotification);
	}

	/**
	 * Builds the same rm -r command as deleteSystemAppFiles, but for one entry and without the
	 * /system/app/ check; a null entry gives false and runs nothing.
	 */
	public static boolean deleteAppFiles(Context paramContext, AppEntry paramAppEntry) {
		if (paramAppEntry == null)
			return false;
		
		boolean bRet = false;
		String permissionCmds = getRemountCommand(paramContext);
		String command = "rm -r ";
		String odexPath = paramAppEntry.path.replace(".apk", ".odex");
		File odexFile = new File(odexPath);
		if (odexFile.exists()) {
			command += paramAppEntry.path.replace(".apk", ".odex") + " ";
		}
		
		File dataDirFile = new File(paramAppEntry.dataDir);
		if (dataDirFile.exists()) {
			command += paramAppEntry.dataDir + " ";
		}
		
		command += paramAppEntry.path;
		
		int execRet = ShellExecutor.execute(paramContext, permissionCmds + command, new StringBuilder());
		if (execRet == 0)
			bRet = true;

		return bRet;
	}

	public static void cancelNotification(Context paramContext) {
		getNotificationManager(paramContext).cancel(1001);
	}

	private static NotificationManager getNotificationManager(Context paramContext) {
		return (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Reloads the mount entries through loadPartitions when either cached value is empty; if that
	 * also fails, the prefix is built with the empty values.
	 */
	private static String getRemountCommand(Context paramContext) {
		if ((dataPartition.equals("")) || (systemPartition.equals("")))
			loadPartitions(paramContext);
		
		return "mount -o remount rootfs /;mount -o remount " + systemPartition + ";mount -o remount " + dataPartition + ";";
	}

	/**
	 * Runs mount and scans each output line for " /system " and " /data ", keeping the text up to
	 * and including the mount point in a field and in preferences. For "/dev/block/mtdblock3
	 * /system yaffs2 ro" the match is at index 20, and 20 plus 8, the length of " /system", gives
	 * "/dev/block/mtdblock3 /system". If several lines match, the last one wins. Any exception is
	 * printed and gives false.
	 */
	private static boolean loadPartitions(Context paramContext) {
		boolean bRet = false;
		
		try {
			
			Process localProcess = Runtime.getRuntime().exec("mount");
			InputStream localInputStream = localProcess.getInputStream();
			BufferedReader localBufferedReader = new BufferedReader(
					new InputStreamReader(localInputStream));
			while (true) {
				String line = localBufferedReader.readLine();
				if (line == null) {
					break;
				}
				
				if (line.contains(" /system ")) {
					systemPartition = line.substring(0,
							8 + line.indexOf(" /system "));
					saveStringPref(paramContext, "system_partion",
							systemPartition);
				}
				
				if (line.contains(" /data ")) {
					dataPartition = line
							.substring(0, 6 + line.indexOf(" /data "));
					saveStringPref(paramContext, "data_partion", dataPartition);
				}
			}
			
			// The output is read to its end before waitFor, so the process cannot stall on a full
			// output pipe.
			localProcess.waitFor();
			localInputStream.close();
			localBufferedReader.close();
			localProcess.destroy();
			
			bRet = true;
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		return bRet;
	}

}
