package com.evrarel.euninstall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrarel.eframe.MainFrame;
import com.evrarel.eframe.TaskExecutor;
import com.evrarel.euninstall.activity.UninstallActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The phone the app runs on, under Robolectric: the apps it holds, APK archives made by aapt, and
 * the app's start from its launcher intent.
 */
public final class Phone {
	public static final String AAPT_APK = "target/aapt/resources.ap_";

	/** Installs an app whose APK file and data folder exist; modified is the APK's time. */
	public static PackageInfo install(String packageName, String label, String version, boolean system,
			boolean boot, long modified) throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		File dir = context.getDir("phone", 0);
		File apk = new File(dir, packageName + ".apk");
		Files.copy(new File(AAPT_APK).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		apk.setLastModified(modified);
		File data = new File(dir, packageName);
		data.mkdirs();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = version;
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.dataDir = data.getPath();
		if (boot) {
			info.requestedPermissions = new String[] { android.Manifest.permission.RECEIVE_BOOT_COMPLETED };
			info.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
		}
		PackageManager pm = context.getPackageManager();
		shadowOf(pm).installPackage(info);
		Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		icon.eraseColor(0xFF000000 | packageName.hashCode());
		shadowOf(pm).setUnbadgedApplicationIcon(packageName, new BitmapDrawable(context.getResources(), icon));
		return info;
	}

	/** What a phone holds: three user apps, one of them started at boot, and a system app. */
	public static void installApps() throws IOException {
		install("com.example.notes", "Notes", "2.1", false, false, 1000000000000L);
		install("com.example.alarm", "Alarm", "1.0", false, true, 1300000000000L);
		install("com.example.camera", "Camera", "3.5", false, false, 1200000000000L);
		install("com.android.phone", "Phone", "15", true, false, 1100000000000L);
	}

	/** Builds an APK archive with aapt from the app's own resources, under another package name. */
	public static File archive(File file, String packageName, int versionCode) throws Exception {
		File manifest = new File(Files.createTempDirectory("manifest").toFile(), "AndroidManifest.xml");
		Files.writeString(manifest.toPath(), Files.readString(new File("src/main/AndroidManifest.xml").toPath())
				.replace("android:versionCode=\"1\"", "android:versionCode=\"" + versionCode + "\""));
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-S", "src/main/res",
				"-I", "/usr/share/android-framework-res/framework-res.apk", "--rename-manifest-package", packageName,
				"-F", file.getPath()).inheritIO().start();
		if (aapt.waitFor() != 0)
			throw new IOException("aapt failed for " + file);
		manifest.delete();
		manifest.getParentFile().delete();
		return file;
	}

	/** Starts the activity that the manifest's launcher intent names, and lets its list load. */
	public static ActivityController<? extends Activity> start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo found = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		ActivityController<? extends Activity> controller = Robolectric
				.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), launcher).setup();
		settle(((UninstallActivity) controller.get()).controller);
		return controller;
	}

	/** The latest shown alert dialog with this title, or null. */
	public static AlertDialog dialog(String title) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) shown.get(i)).getTitle())))
				return (AlertDialog) shown.get(i);
		return null;
	}

	/** Long-presses the list's row at this position and returns the menu that opens, or null. */
	public static AlertDialog longPress(ListView list, int position) {
		ShadowAlertDialog.reset();
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The titles of a context menu's items. */
	public static List<String> items(AlertDialog menu) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++)
			titles.add(menu.getListView().getAdapter().getItem(i).toString());
		return titles;
	}

	/** Taps the context menu's item with this title. */
	public static void choose(AlertDialog menu, String title) {
		shadowOf(menu).clickOnItem(items(menu).indexOf(title));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of the popup menu shown last. */
	public static ViewGroup popupRows() {
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		return (ViewGroup) content.findViewById(R.id.domo_menu_tracks);
	}

	/** Waits for the work on the app's task pool, delivering what it posts to the main thread. */
	public static void settle(MainFrame frame) throws Exception {
		for (int round = 0; round < 3; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			drain(frame.executor);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Returns once both pool threads are free: every task queued before has ended. */
	private static void drain(TaskExecutor executor) throws Exception {
		CountDownLatch both = new CountDownLatch(2);
		Runnable marker = () -> {
			both.countDown();
			try {
				both.await();
			} catch (InterruptedException e) {}
		};
		executor.submit(marker);
		executor.submit(marker).get();
	}
}
