/*
 * Robolectric tests for the main app list page, built on RunningApp, whose fields hold the started
 * activity, its controller, the frame and the list page, and whose helpers find rows and entries
 * by label. Each test drives the page through row clicks, popups, dialogs and package broadcasts.
 * It then reads back the list order, the counters, toasts, dialogs and the intents the activity
 * started. The uninstall tests depend on call order: one ACTION_DELETE intent is expected after
 * confirming, and the next one only after comeBack has taken the activity through pause, stop,
 * restart and resume.
 */
package com.evrarel.euninstall.modules;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrarel.euninstall.Phone;
import com.evrarel.euninstall.R;
import com.evrarel.euninstall.RunningApp;
import com.evrarel.euninstall.activity.UninstallActivity;
import com.evrarel.euninstall.model.AppEntry;
import com.evrarel.euninstall.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppListPageTest extends RunningApp {
	@Test
	public void startListsUserAppsNewestFirstWithTheirRows() throws Exception {
		TextView title = activity.findViewById(R.id.main_title_textview);
		assertEquals("eUninstall", title.getText().toString());
		// getCompoundDrawables gives left, top, right and bottom, so index 0 is the left
		// trash_down and index 2 the right domo_more.
		assertEquals(R.drawable.trash_down, resId(title.getCompoundDrawables()[0]));
		assertEquals(R.drawable.domo_more, resId(title.getCompoundDrawables()[2]));
		// The starting sort is date, newest first, and only user apps appear; the Phone system app
		// shows up only in system mode.
		assertEquals(Arrays.asList("Alarm", "Camera", "Notes"), labels());
		View alarm = row("Alarm");
		assertEquals("Version 1.0", text(alarm, R.id.eu_applist_items_version_name));
		// In date order the app_size field holds the date in year-month-day form, not a size.
		assertEquals("2011-03-13", text(alarm, R.id.eu_applist_items_app_size));
		// Alarm's name has startup_red on its right and Camera's has no right drawable; the
		// boot-first sort below also moves Alarm to the front.
		assertEquals(R.drawable.startup_red, resId(((TextView) alarm.findViewById(R.id.eu_applist_items_app_name)).getCompoundDrawables()[2]));
		assertNull(((TextView) row("Camera").findViewById(R.id.eu_applist_items_app_name)).getCompoundDrawables()[2]);
		assertFalse(((CheckBox) alarm.findViewById(R.id.eu_applist_items_app_checkbox)).isChecked());
		// The first start writes exactly one row to domo_time in the frame's database.
		Cursor times = frame.database.helper.getReadableDatabase().rawQuery("SELECT domo_start_time FROM domo_time", null);
		assertEquals(1, times.getCount());
		times.close();
		NotificationManager notes = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notes).getAllNotifications().size());
		assertTrue(Phone.dialog("What's new").isShowing());

		// Clearing the recorded dialogs lets the second start be checked on its own; the sort
		// preference is saved as the string "1" before that start reads it, and page is pointed at
		// the new activity's first page.
		ShadowDialog.reset();
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("sort", "1").commit();
		page = (AppListPage) ((UninstallActivity) Phone.start().get()).controller.pages[0];
		assertNull("the notes show once a version", Phone.dialog("What's new"));
		assertEquals("the saved sort mode orders the list", Arrays.asList("Notes", "Camera", "Alarm"), labels());
	}

	@Test
	public void tappingRowsAndSelectAllFollowTheCounts() {
		Button selectAll = activity.findViewById(R.id.eu_home_page_select_all_btn);
		// Positions count the header row. A click toggles the checkbox, and both the normal and
		// the silent counter show the number of selected apps.
		shadowOf(page.listView).performItemClick(position("Camera"));
		assertTrue(((CheckBox) row("Camera").findViewById(R.id.eu_applist_items_app_checkbox)).isChecked());
		assertEquals("1", counter(R.id.eu_home_page_uninstall_count));
		assertEquals("1", counter(R.id.eu_home_page_silent_uninstall_count));
		shadowOf(page.listView).performItemClick(position("Camera"));
		assertFalse(entry("Camera").isSelected());
		// With nothing selected the counter is empty, not "0".
		assertEquals("", counter(R.id.eu_home_page_uninstall_count));

		// Select all marks every entry and turns the button into Select none with unselectall as
		// its top icon; a second click clears the selection and restores both.
		selectAll.performClick();
		for (AppEntry app : page.apps)
			assertTrue(app.isSelected());
		assertEquals("Select none", selectAll.getText().toString());
		assertEquals(R.drawable.unselectall, resId(selectAll.getCompoundDrawables()[1]));
		assertEquals(String.valueOf(page.apps.size()), counter(R.id.eu_home_page_uninstall_count));
		selectAll.performClick();
		assertFalse(entry("Alarm").isSelected());
		assertEquals("Select all", selectAll.getText().toString());
		assertEquals(R.drawable.selectall, resId(selectAll.getCompoundDrawables()[1]));
	}

	@Test
	public void sortPopupTogglesEachOrderAndBootAppsFirst() {
		Button sort = activity.findViewById(R.id.eu_home_page_sort_btn);
		sort.performClick();
		ViewGroup rows = Phone.popupRows();
		// Popup rows: 0 name, 1 size, 2 date, 3 boot apps first.
		assertEquals(4, rows.getChildCount());
		rows.getChildAt(0).performClick();
		assertEquals(Arrays.asList("Alarm", "Camera", "Notes"), labels());
		assertEquals("Name A-Z", sort.getText().toString());
		// Clicking the name row again reverses it from Alarm, Camera, Notes to Notes, Camera,
		// Alarm.
		rows.getChildAt(0).performClick();
		assertEquals(Arrays.asList("Notes", "Camera", "Alarm"), labels());

		// Row 3 saves bootup_front as true and moves Alarm to the front; Notes and Camera keep the
		// name Z-A order they had.
		rows.getChildAt(3).performClick();
		assertEquals(Arrays.asList("Alarm", "Notes", "Camera"), labels());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("bootup_front", false));
		ImageView bootIcon = rows.getChildAt(3).findViewById(R.id.domo_menu_item_icon);
		assertEquals(R.drawable.bootup_yes, resId(bootIcon.getDrawable()));

		rows.getChildAt(1).performClick();
		assertEquals("Size, large first", sort.getText().toString());
		// With boot apps still first, date order gives the same list as plain date order, because
		// Alarm leads there anyway.
		rows.getChildAt(2).performClick();
		assertEquals("Date, new first", sort.getText().toString());
		assertEquals(Arrays.asList("Alarm", "Camera", "Notes"), labels());
	}

	@Test
	public void reloadShowsProgressAndReadsTheAppsAgainUnlessSearching() throws Exception {
		// No broadcast is sent here, so Radio can only appear through the refresh.
		Phone.install("com.example.radio", "Radio", "4.0", false, false, 1250000000000L);
		activity.findViewById(R.id.eu_home_page_refresh_btn).performClick();
		// Idling the main looper lets the refresh show its ProgressDialog; once Phone.settle has
		// run it is closed and Radio sits between Alarm and Camera in date order.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Phone.settle(frame);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("Alarm", "Radio", "Camera", "Notes"), labels());

		frame.toggleSearchBar();
		// idleFor runs main looper tasks posted with delays of up to one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(frame.inSearch);
		// While searching, refresh closes the search bar.
		activity.findViewById(R.id.eu_home_page_refresh_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(frame.inSearch);
	}

	@Test
	public void headerSwitchesToSystemAppsAfterTheWarningAndBack() throws Exception {
		// Position 0 is the header; in user mode a click on it shows a warning first.
		shadowOf(page.listView).performItemClick(0);
		AlertDialog warning = Phone.dialog("Tap here for system apps");
		// Accepting switches to system mode: only Phone is listed, the header text changes, the
		// mode icon becomes system_c and the normal uninstall bar is hidden.
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.settle(frame);
		assertTrue(page.systemMode);
		assertEquals(Arrays.asList("Phone"), labels());
		assertEquals("Tap here for installed apps", ((TextView) page.listView.findViewById(R.id.header_tv)).getText().toString());
		assertEquals(R.drawable.system_c, resId(((ImageView) activity.findViewById(R.id.eu_home_page_apps_mode_icon)).getDrawable()));
		assertEquals(View.GONE, activity.findViewById(R.id.eu_home_page_normal_uninstall_layout).getVisibility());
		// In system mode the app menu has no Uninstall item.
		assertEquals(Arrays.asList("Back up", "App details"), Phone.items(Phone.longPress(page.listView, position("Phone"))));

		ShadowDialog.reset();
		// Clicking the header again goes back to user apps with no warning and shows the uninstall
		// bar again.
		shadowOf(page.listView).performItemClick(0);
		Phone.settle(frame);
		assertNull("no warning on the way back", Phone.dialog("Tap here for system apps"));
		assertFalse(page.systemMode);
		assertEquals(Arrays.asList("Alarm", "Camera", "Notes"), labels());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.eu_home_page_normal_uninstall_layout).getVisibility());
	}

	@Test
	public void uninstallConfirmsAGridThenAsksTheSystemForEachAppInTurn() throws Exception {
		// With nothing selected the button only shows a toast.
		page.normalUninstallButton.performClick();
		assertEquals("No app selected", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.eu_home_page_select_all_btn).performClick();
		page.normalUninstallButton.performClick();
		AlertDialog confirm = Phone.dialog("Uninstall these apps?");
		GridView grid = confirm.findViewById(R.id.eu_app_gridviews);
		assertEquals(4, grid.getAdapter().getCount());
		// Grid positions have no header row, hence the minus one; removing eUninstall from the
		// grid also deselects it and drops the counter from 4 to 3.
		shadowOf(grid).performItemClick(position("eUninstall") - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, grid.getAdapter().getCount());
		assertFalse(entry("eUninstall").isSelected());
		assertEquals("3", counter(R.id.eu_home_page_uninstall_count));

		// The system is asked to delete the apps one at a time in list order, Alarm first.
		confirmUninstall(confirm);
		assertDeleteAsked("com.example.alarm");

		// The removal broadcast for Alarm, followed by the activity coming back, starts the delete
		// for Camera.
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alarm")));
		Phone.settle(frame);
		comeBack();
		assertDeleteAsked("com.example.camera");

		// Coming back with no removal for Camera makes the page ask whether to stop, and no delete
		// starts before the answer; the negative button goes on with Notes.
		comeBack();
		AlertDialog stop = Phone.dialog("Stop uninstalling?");
		assertTrue(stop.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		stop.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertDeleteAsked("com.example.notes");
	}

	@Test
	public void cancellingAfterAnAppStaysClearsTheQueue() throws Exception {
		shadowOf(page.listView).performItemClick(position("Alarm"));
		shadowOf(page.listView).performItemClick(position("Camera"));
		shadowOf(page.listView).performItemClick(position("Notes"));
		page.normalUninstallButton.performClick();
		confirmUninstall(Phone.dialog("Uninstall these apps?"));
		assertDeleteAsked("com.example.alarm");
		comeBack();
		// The positive button empties selectedApps, so the next return starts no delete.
		Phone.dialog("Stop uninstalling?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.selectedApps.isEmpty());
		comeBack();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void appMenuOffersUninstallBackupAndDetails() throws Exception {
		// The long-press menu is titled with the app's label.
		AlertDialog menu = Phone.longPress(page.listView, position("Camera"));
		assertEquals("Camera", String.valueOf(shadowOf(menu).getTitle()));
		assertEquals(Arrays.asList("Uninstall", "Back up", "App details"), Phone.items(menu));
		// App details opens the system details screen for the package; Uninstall from the same
		// menu asks the system to delete it.
		Phone.choose(menu, "App details");
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:com.example.camera", details.getDataString());
		Phone.choose(Phone.longPress(page.listView, position("Camera")), "Uninstall");
		assertDeleteAsked("com.example.camera");

		// Scrolling to the top and idling 100 ms brings the header into view so it can be
		// long-pressed.
		page.listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNull("row 0 is the header and has no menu", Phone.longPress(page.listView, 0));
	}

	@Test
	public void backupCopiesTheApkAndTheBackupsPageShowsIt() throws Exception {
		// Page 1 of the fling view is shown once and left, so the backups page has been visited
		// and starts with no entries.
		frame.flingView.snapToScreen(1);
		Phone.settle(frame);
		frame.flingView.snapToScreen(0);
		BackupedAppsPage backups = (BackupedAppsPage) frame.pages[1];
		assertEquals(0, backups.apps.size());

		Phone.choose(Phone.longPress(page.listView, position("Camera")), "Back up");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Phone.settle(frame);
		// The copy is named label_vversion.apk under /evrarel/eUninstall/ in external storage and
		// has the same length as the source apk.
		File copy = new File(AppManager.externalStorageDir + "/evrarel/eUninstall/Camera_v3.5.apk");
		assertEquals(new File(entry("Camera").path).length(), copy.length());
		assertEquals("Backed up to /evrarel/eUninstall/", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The backups page gains the new file without being opened again.
		assertEquals(1, backups.apps.size());
		assertEquals(copy.getPath(), backups.apps.get(0).path);

		// A directory at Notes' target path blocks the copy, so the backup reports failure.
		new File(AppManager.externalStorageDir + "/evrarel/eUninstall/Notes_v2.1.apk").mkdirs();
		Phone.choose(Phone.longPress(page.listView, position("Notes")), "Back up");
		Phone.settle(frame);
		assertEquals("Backup failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void packageBroadcastsAddAndRemoveRowsAndScreenOffCancels() throws Exception {
		Phone.install("com.example.radio", "Radio", "4.0", false, false, 1250000000000L);
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.radio")));
		Phone.settle(frame);
		// ACTION_PACKAGE_ADDED shows the label_vversion toast and adds a row whose apk and data
		// dir exist on disk.
		assertEquals("Installed: Radio_v4.0", ShadowToast.getTextOfLatestToast());
		assertTrue(labels().contains("Radio"));
		assertTrue(new File(entry("Radio").path).exists());
		assertTrue(new File(entry("Radio").dataDir).exists());

		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
		Phone.settle(frame);
		// The removal toast names the package, not the label, and the row is dropped.
		assertEquals("Uninstalled: com.example.notes", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Alarm", "Radio", "Camera"), labels());

		shadowOf(page.listView).performItemClick(position("Camera"));
		page.normalUninstallButton.performClick();
		// Turning the screen off while the confirm dialog is open closes it and empties the
		// selection.
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.confirmDialog.isShowing());
		assertTrue(page.selectedApps.isEmpty());
	}

	/**
	 * Takes the activity through pause, stop, restart and resume, as when returning from another
	 * activity, so the page can move on to the next queued app.
	 */
	private void comeBack() throws Exception {
		controller.pause().stop().restart().resume();
		Phone.settle(frame);
	}

	/**
	 * getNextStartedActivity consumes the intent, so each call checks the next one started.
	 */
	private void assertDeleteAsked(String packageName) {
		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:" + packageName, delete.getDataString());
	}

	/**
	 * Builds a fresh row view at the label's list position, which counts the header.
	 */
	private View row(String label) {
		return page.listView.getAdapter().getView(position(label), null, page.listView);
	}

	private String counter(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric records the resource id each drawable was loaded from, which is how icons are
	 * identified here.
	 */
	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}
}
