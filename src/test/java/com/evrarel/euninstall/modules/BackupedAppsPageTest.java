/*
 * Robolectric tests for the backups page, the frame's second page, which lists apk files from the
 * evrarel_backup and evrarel/eUninstall folders in external storage. Before each test both folders
 * are emptied. A test then writes archives with Phone.archive and opens the page through the title
 * popup with openPage. It checks the rows, the item menu, the file detail dialog and the intents
 * and toasts that follow.
 */
package com.evrarel.euninstall.modules;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrarel.euninstall.Phone;
import com.evrarel.euninstall.R;
import com.evrarel.euninstall.RunningApp;
import com.evrarel.euninstall.model.AppEntry;
import com.evrarel.euninstall.util.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupedAppsPageTest extends RunningApp {
	private BackupedAppsPage page;
	private ListView list;
	private File backups, saved;

	@Before
	public void clearBackups() {
		// Both folders are created if needed and emptied, so files from an earlier test cannot add
		// rows.
		backups = new File(AppManager.externalStorageDir, "evrarel_backup");
		saved = new File(AppManager.externalStorageDir, "evrarel/eUninstall");
		for (File dir : new File[] { backups, saved }) {
			dir.mkdirs();
			for (File file : dir.listFiles())
				file.delete();
		}
		// page is the frame's second page; list is set only once openPage has run.
		page = (BackupedAppsPage) frame.pages[1];
	}

	@Test
	public void backupsAreListedByStateThenLabel() throws Exception {
		// Three parsable archives, one file that is not an archive and one non-apk file make up
		// the mix that the state ordering is checked against.
		Phone.archive(new File(saved, "radio.apk"), "com.example.radio", 1);
		Phone.archive(new File(backups, "notes.apk"), "com.example.notes", 2);
		Phone.archive(new File(saved, "alarm.apk"), "com.example.alarm", 1);
		Files.writeString(new File(backups, "broken.apk").toPath(), "no archive");
		Files.writeString(new File(backups, "readme.txt").toPath(), "no apk");
		openPage();
		// Rows come in state order: New, Update, Installed, Unknown.
		assertEquals(Arrays.asList("New", "Update", "Installed", "Unknown"), column(R.id.list_item_textview_state));
		List<String> names = column(R.id.list_item_textview_name);
		assertEquals("eUninstall 1.0", names.get(0));
		// readme.txt gets no row; row 0 is radio.apk.
		assertEquals("an archive that does not parse shows its file name", "broken.apk ", names.get(3));
		assertEquals(new File(saved, "radio.apk").getPath(), column(R.id.list_item_textview_filepath).get(0));
		// The empty view is hidden as long as there are rows.
		assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());
	}

	@Test
	public void noBackupsShowsTheEmptyView() throws Exception {
		openPage();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
	}

	@Test
	public void backupMenuInstallsDeletesDetailsAndSends() throws Exception {
		File radio = Phone.archive(new File(saved, "radio.apk"), "com.example.radio", 1);
		Phone.archive(new File(saved, "alarm.apk"), "com.example.alarm", 1);
		// Both archived packages get a 40 by 40 bitmap icon in the shadow package manager before
		// the page loads.
		Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		for (String archived : new String[] { "com.example.radio", "com.example.alarm" })
			shadowOf(activity.getPackageManager()).setApplicationIcon(archived, new BitmapDrawable(activity.getResources(), icon));
		openPage();

		// A plain tap marks the entry selected and opens the item menu.
		shadowOf(list).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.apps.get(0).isSelected());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("Install", "Delete", "File details", "Send"), Phone.items(menu));
		Phone.choose(menu, "Install");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(radio), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// The started intent holds the ACTION_SEND in EXTRA_INTENT, as a chooser intent does, with
		// the file as its EXTRA_STREAM.
		Phone.choose(Phone.longPress(list, 0), "Send");
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(radio), send.getParcelableExtra(Intent.EXTRA_STREAM));

		Phone.choose(Phone.longPress(list, 0), "File details");
		assertTrue(page.detailDialog.isShowing());
		assertEquals("radio.apk", detail(R.id.file_detail_textview_filename));
		// The position field is the parent folder with a trailing slash.
		assertEquals(saved.getPath() + "/", detail(R.id.file_detail_textview_position));
		assertEquals("Yes", detail(R.id.file_detail_textview_canread));
		assertEquals("No", detail(R.id.file_detail_textview_ishidden));
		page.detailDialog.findViewById(R.id.file_detail_button_sure).performClick();
		assertFalse(page.detailDialog.isShowing());

		// Delete asks first; confirming removes the file, shows a toast and drops the row, leaving
		// alarm.apk at row 0.
		Phone.choose(Phone.longPress(list, 0), "Delete");
		Phone.dialog("Delete").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(radio.exists());
		assertEquals("Backup deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, page.apps.size());

		// With alarm.apk already gone the delete fails, so the row stays and the failure toast
		// shows.
		new File(saved, "alarm.apk").delete();
		Phone.choose(Phone.longPress(list, 0), "Delete");
		Phone.dialog("Delete").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Could not delete the backup", ShadowToast.getTextOfLatestToast());
		assertEquals(1, page.apps.size());
	}

	/** Opens the backups page from the title's page menu. */
	private void openPage() throws Exception {
		// Popup row 1 picks the backups page, and its list is looked up only after Phone.settle.
		frame.titleView.performClick();
		Phone.popupRows().getChildAt(1).performClick();
		Phone.settle(frame);
		list = activity.findViewById(R.id.eu_backuped_apps_list);
	}

	/**
	 * Collects the text of one TextView from a fresh view of each adapter row, in row order.
	 */
	private List<String> column(int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < page.adapter.getCount(); i++)
			texts.add(((TextView) page.adapter.getView(i, null, list).findViewById(id)).getText().toString());
		return texts;
	}

	private String detail(int id) {
		return ((TextView) page.detailDialog.findViewById(id)).getText().toString();
	}
}
