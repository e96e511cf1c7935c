/*
 * Robolectric tests for the root paths: the not-rooted dialog behind the silent button, silent
 * uninstall of the selected apps, removal of system apps, the single-app root actions of
 * AppManager, and ShellExecutor itself. Most tests set the page's fields by hand or call
 * AppManager directly. They then compare the text that script() returns with the exact commands
 * expected, each joined by semicolons.
 */
package com.evrarel.euninstall.modules;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.evrarel.euninstall.Phone;
import com.evrarel.euninstall.R;
import com.evrarel.euninstall.RunningApp;
import com.evrarel.euninstall.model.AppEntry;
import com.evrarel.euninstall.util.AppManager;
import com.evrarel.euninstall.util.DialogFactory;
import com.evrarel.euninstall.util.ShellExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This machine has no /system/bin/su, so the app shows its "not root" dialog; the rooted paths
 * start behind AppManager.isRooted(), where the program goes on, with stubs/ standing in for su, pm
 * and mount.
 */
@RunWith(RobolectricTestRunner.class)
public class RootJobsTest extends RunningApp {
	@Test
	public void withoutSuTheSilentButtonWarnsAndDisableHidesIt() {
		View silentLayout = activity.findViewById(R.id.eu_home_page_silent_uninstall_layout);
		// The negative button only closes the dialog and leaves the silent layout visible.
		page.silentUninstallButton.performClick();
		Phone.dialog("Not rooted").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Phone.dialog("Not rooted").isShowing());
		assertEquals(View.VISIBLE, silentLayout.getVisibility());

		page.silentUninstallButton.performClick();
		// The positive button hides the silent layout and saves hidden_silent_trash as true.
		Phone.dialog("Not rooted").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, silentLayout.getVisibility());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("hidden_silent_trash", false));
	}

	@Test
	public void silentUninstallRunsOneRootScriptAndFollowsEachRemoval() throws Exception {
		select("Alarm", "Camera");
		// Silent mode and the confirm dialog are set here by hand, so the button's root check is
		// skipped.
		page.silentMode = true;
		page.confirmDialog = DialogFactory.createDialog(page, 1);
		page.confirmDialog.show();
		confirmUninstall((AlertDialog) page.confirmDialog);
		// One script uninstalls every selected package, with a semicolon after each command, and
		// the progress maximum is the package count, 2.
		assertEquals("pm uninstall com.example.alarm;pm uninstall com.example.camera;", script());
		assertNull(Phone.dialog("Silent uninstall failed"));
		assertEquals(2, page.progressDialog.getMax());

		// Each ACTION_PACKAGE_REMOVED moves the progress on by one; after the last one the dialog
		// closes, silent mode ends, the selection empties and only Notes is left.
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alarm")));
		Phone.settle(frame);
		assertEquals(1, page.progressDialog.getProgress());
		assertTrue(page.progressDialog.isShowing());
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.camera")));
		Phone.settle(frame);
		assertFalse(page.progressDialog.isShowing());
		assertFalse(page.silentMode);
		assertTrue(page.selectedApps.isEmpty());
		assertEquals(Arrays.asList("Notes"), labels());
	}

	@Test
	public void aFailingScriptShowsTheFailureDialog() throws Exception {
		AppEntry unnamed = new AppEntry();
		unnamed.packageName = "";
		page.selectedApps = new ArrayList(Arrays.asList(unnamed));
		page.silentMode = true;
		// run is called directly, on the test thread. An empty package name still gives the
		// command "pm uninstall ;", and when that run fails the failure dialog shows and silent
		// mode ends.
		new ApkOperationTask(page).run();
		Phone.settle(frame);
		assertEquals("pm uninstall ;", script());
		assertTrue(Phone.dialog("Silent uninstall failed").isShowing());
		assertFalse(page.silentMode);
	}

	@Test
	public void systemAppsAreRemovedAfterARemountAndAMissingApkFails() throws Exception {
		AppEntry phone = new AppEntry();
		phone.path = "/system/app/Phone.apk";
		phone.dataDir = Files.createTempDirectory("phone-data").toString();
		page.selectedApps = new ArrayList(Arrays.asList(phone));
		page.systemMode = true;
		new ApkOperationTask(page).run();
		Phone.settle(frame);
		// For a /system/app path the script remounts first, then removes the data dir and the apk
		// with one rm -r; the data dir really goes even though the failure dialog shows.
		assertTrue(script().startsWith("mount -o remount rootfs /;mount -o remount "));
		assertTrue("no .odex here, so the data dir and the apk", script().endsWith(";rm -r " + phone.dataDir + " /system/app/Phone.apk;"));
		assertFalse(new File(phone.dataDir).exists());
		assertTrue(Phone.dialog("Silent uninstall failed").isShowing());

		AppEntry user = new AppEntry();
		user.path = "/data/app/com.example.notes.apk";
		// deleteSystemAppFiles still returns true here, but writes no rm -r.
		assertTrue("entries outside /system/app are left out", AppManager.deleteSystemAppFiles(activity, new ArrayList<>(Arrays.asList(user))));
		assertFalse(script().contains("rm -r"));
	}

	@Test
	public void appMenuSilentItemUninstallsOneAppOrDeletesItsFiles() throws Exception {
		AppEntry camera = entry("Camera");
		// uninstallPackage runs a single command with no trailing semicolon.
		assertTrue(AppManager.uninstallPackage(activity, camera));
		assertEquals("pm uninstall com.example.camera", script());

		// deleteAppFiles removes both the apk and the data dir with one rm -r at the end of the
		// script.
		assertTrue(AppManager.deleteAppFiles(activity, camera));
		assertFalse(new File(camera.path).exists());
		assertFalse(new File(camera.dataDir).exists());
		assertTrue(script().endsWith("rm -r " + camera.dataDir + " " + camera.path));
	}

	@Test
	public void shellExecutorHandsOnOutputAndExitCode() {
		StringBuilder output = new StringBuilder();
		// stderr is merged into the output after stdout, and the exit status is returned
		// unchanged: 3 for exit 3.
		assertEquals(0, ShellExecutor.execute(activity, "echo out; echo err >&2", output));
		assertEquals("out\nerr\n", output.toString());
		assertEquals(3, ShellExecutor.execute(activity, "exit 3", new StringBuilder()));
		assertFalse("an empty list runs nothing", AppManager.uninstallPackages(activity, new ArrayList<>()));
	}

	/** The last script run as root. */
	private String script() throws Exception {
		// trash.sh sits in the app's private bin directory from getDir.
		return Files.readString(new File(activity.getDir("bin", 0), "trash.sh").toPath());
	}

	/**
	 * Taps each label's row, then rebuilds selectedApps in page order from the entries marked
	 * selected, so it matches the taps without going through a button.
	 */
	private void select(String... labels) {
		for (String label : labels)
			shadowOf(page.listView).performItemClick(position(label));
		page.selectedApps = new ArrayList<>();
		for (AppEntry app : page.apps)
			if (app.isSelected())
				page.selectedApps.add(app);
	}

}
