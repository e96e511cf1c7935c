/*
 * Robolectric tests for the help screen and the settings screen. The first test reaches help
 * through the main activity's domo button popup and checks each row's text and icon. The second
 * drives HelpAdapter directly to show how a drawable marker in a string becomes the row icon and
 * how a reused row loses its old icon. The third changes settings and checks the static fields of
 * AppManager and the notifications that follow.
 */
package com.evrarel.euninstall.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrarel.euninstall.Phone;
import com.evrarel.euninstall.R;
import com.evrarel.euninstall.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndSettingsTest {

	@Test
	public void helpShowsTheTextsWithTheirMarkedIcons() throws Exception {
		UninstallActivity app = (UninstallActivity) Phone.start().get();
		app.findViewById(R.id.domo_main_domo_button).performClick();
		// Popup row 1 starts help; Robolectric only records the started intent, so the test builds
		// HelpActivity from that intent itself.
		Phone.popupRows().getChildAt(1).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		ListAdapter rows = ((ListView) help.findViewById(R.id.domo_help_list)).getAdapter();
		String[] texts = help.getResources().getStringArray(R.array.help_content);
		// One row per string of help_content, so the count follows that resource.
		assertEquals(texts.length, rows.getCount());

		View plain = rows.getView(0, null, null);
		assertEquals(texts[0], ((TextView) plain.findViewById(R.id.help_item_content)).getText().toString());
		// Row 0 has no marker, so its icon stays empty.
		assertNull(((ImageView) plain.findViewById(R.id.help_item_icon)).getDrawable());
		View marked = rows.getView(1, null, null);
		assertEquals("Tap apps to select them, then tap the trash button to uninstall them one after another.",
				((TextView) marked.findViewById(R.id.help_item_content)).getText().toString());
		// Row 1 shows text with no marker in it and the trash drawable as its icon.
		assertEquals(R.drawable.trash, shadowOf(((ImageView) marked.findViewById(R.id.help_item_icon)).getDrawable()).getCreatedFromResId());

		help.findViewById(R.id.domo_help_back_button).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void markerRuleUsesTheFirstMarkerAndClearsRecycledIcons() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent()).setup().get();
		HelpAdapter adapter = new HelpAdapter(help, new String[] { "Sort @drawable/trash @drawable/system", "No icon" });
		View row = adapter.getView(0, null, null);
		// Worked case: only the first marker, " @drawable/trash " with the spaces on both sides,
		// is cut out and used as the icon, so "Sort @drawable/trash @drawable/system" shows as
		// "Sort@drawable/system" and the second marker stays as plain text.
		assertEquals("Sort@drawable/system", ((TextView) row.findViewById(R.id.help_item_content)).getText().toString());
		assertEquals(R.drawable.trash, shadowOf(((ImageView) row.findViewById(R.id.help_item_icon)).getDrawable()).getCreatedFromResId());
		// The same row is passed back as convertView for a plain string, so the icon must be reset
		// and not keep trash from the earlier bind.
		adapter.getView(1, row, null);
		assertEquals("No icon", ((TextView) row.findViewById(R.id.help_item_content)).getText().toString());
		assertNull(((ImageView) row.findViewById(R.id.help_item_icon)).getDrawable());
	}

	@Test
	public void settingsChangeSortModeSilentButtonAndNotification() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		NotificationManager notes = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		ListView list = settings.findViewById(android.R.id.list);
		ListPreference sort = (ListPreference) settings.findPreference("sort");
		assertEquals("Sorted by: Date, new first", sort.getSummary().toString());
		// The summary starts at date, newest first; calling the listener directly with "0"
		// switches the summary to name order and stores 0 in AppManager.sortMode.
		assertTrue(sort.getOnPreferenceChangeListener().onPreferenceChange(sort, "0"));
		assertEquals("Sorted by: Name A-Z", sort.getSummary().toString());
		assertEquals(0, AppManager.sortMode);

		// List item 0 toggles hiding of the silent uninstall button.
		shadowOf(list).performItemClick(0);
		assertTrue(AppManager.hideSilentTrash);

		// Item 2 toggles notifications: when they are off none is listed, and a second click turns
		// them on and posts exactly one.
		shadowOf(list).performItemClick(2);
		assertFalse(AppManager.notifyEnabled);
		assertEquals(0, shadowOf(notes).getAllNotifications().size());
		shadowOf(list).performItemClick(2);
		assertEquals(1, shadowOf(notes).getAllNotifications().size());

		// Settings uses the help screen's back button id, and clicking it finishes the activity.
		settings.findViewById(R.id.domo_help_back_button).performClick();
		assertTrue(settings.isFinishing());
	}
}
