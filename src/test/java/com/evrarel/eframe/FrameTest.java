/*
 * Robolectric tests drive the running app's main frame through real clicks, key events and
 * synthetic swipes. They then check frame fields and what the Android shadows recorded. Each test
 * starts from RunningApp, with the phone's four apps installed and the app list shown. Time is
 * advanced by hand: animate idles the main looper for one second, and Phone.settle drains the task
 * pool, so asserts see finished state.
 */
package com.evrarel.eframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrarel.euninstall.Phone;
import com.evrarel.euninstall.R;
import com.evrarel.euninstall.RunningApp;
import com.evrarel.euninstall.activity.HelpActivity;
import com.evrarel.euninstall.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

@RunWith(RobolectricTestRunner.class)
public class FrameTest extends RunningApp {
	@Test
	public void searchFiltersTheListByLabelUntilBack() throws Exception {
		frame.searchButton.performClick();
		animate();
		assertTrue(frame.inSearch);
		assertEquals(View.VISIBLE, frame.searchBar.getVisibility());
		assertEquals(View.GONE, frame.titleBar.getVisibility());
		frame.searchEdit.setText("AL");
		// Settle lets pooled work and its posted results finish before labels are read; "AL"
		// matching only Alarm shows the filter ignores case.
		Phone.settle(frame);
		assertEquals(List.of("Alarm"), labels());

		activity.findViewById(R.id.domo_main_search_back_button).performClick();
		animate();
		assertFalse(frame.inSearch);
		assertEquals(View.GONE, frame.searchBar.getVisibility());
		assertEquals(View.VISIBLE, frame.titleBar.getVisibility());
	}

	@Test
	public void flingAndPageMenuSwitchPagesAndTheTitleFollows() throws Exception {
		// A swipe from x 300 to 20 moves left, which brings in the next page, index 1.
		fling(300, 20);
		Phone.settle(frame);
		assertEquals(1, frame.currentPage);
		assertEquals("Backups", frame.titleView.getText().toString());
		// The title's left drawable follows the page, install_down for index 1, the same order as
		// itemIcons.
		assertEquals(R.drawable.install_down, shadowOf(frame.titleView.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(View.GONE, frame.searchButton.getVisibility());

		frame.titleView.performClick();
		// Tapping the title opens the page menu; its rows follow itemTitles, so row 0 is the app
		// list.
		ViewGroup rows = Phone.popupRows();
		assertEquals("eUninstall", ((TextView) rows.getChildAt(0).findViewById(R.id.domo_menu_item_title)).getText().toString());
		rows.getChildAt(0).performClick();
		assertEquals(0, frame.currentPage);
		assertEquals("eUninstall", frame.titleView.getText().toString());
		assertEquals(View.VISIBLE, frame.searchButton.getVisibility());
	}

	@Test
	public void flingDirectionAndSnapClamping() throws Exception {
		DoFlingView view = frame.flingView;
		// With no page before index 0, a rightward swipe leaves the screen unchanged.
		fling(20, 300);
		assertEquals("a fling right on the first page stays", 0, view.currentScreen);
		fling(300, 20);
		assertEquals(1, view.currentScreen);
		fling(300, 20);
		assertEquals("a fling left on the last page stays", 1, view.currentScreen);
		fling(20, 300);
		assertEquals(0, view.currentScreen);

		// snapToScreen clamps its index: 5 with two screens becomes 1 and -3 becomes 0; animate
		// lets the first snap end before the second.
		view.snapToScreen(5);
		assertEquals(1, view.currentScreen);
		animate();
		view.snapToScreen(-3);
		assertEquals(0, view.currentScreen);
	}

	@Test
	public void mainMenuOpensSettingsHelpRateAndShare() {
		activity.findViewById(R.id.domo_main_domo_button).performClick();
		ViewGroup rows = Phone.popupRows();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++)
			titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.domo_menu_item_title)).getText().toString());
		// The clicks below depend on this order: 0 settings, 1 help, 2 rate, 3 share.
		assertEquals(List.of("Settings", "Help", "Rate", "Share"), titles);

		rows.getChildAt(0).performClick();
		// Each getNextStartedActivity call consumes one recorded start, so each assert sees only
		// the click just before it.
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		rows.getChildAt(1).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		rows.getChildAt(2).performClick();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.evrarel.euninstall", rate.getDataString());
		rows.getChildAt(3).performClick();
		// Share goes through a chooser, so the text is read from the chooser's EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("eUninstall 1.0 (com.evrarel.euninstall) removes apps in batches. Try eUninstall!",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// The hardware menu key opens the same main popup.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void backAsksThenExitClosesEverything() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = Phone.dialog("Exit eUninstall?");
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the main-thread work the click queued before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// The pool is captured before the lifecycle ends, so the last assert targets the pool the
		// frame was using.
		TaskExecutor executor = frame.executor;
		// Destroy must clear the database field, unregister the screen-off receiver and shut the
		// pool so new submits are rejected.
		controller.pause().stop().destroy();
		assertNull(frame.database);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
		assertThrows(RejectedExecutionException.class, () -> executor.submit(() -> {}));
	}

	@Test
	public void searchBarTogglesOnlyWhenIdleAndCloseOnlyCloses() {
		frame.closeSearchIfOpen();
		// animationState reads 0 when idle, 2 while opening and 1 while closing, as the asserts
		// here show.
		assertEquals("closing a closed bar starts nothing", 0, frame.animationState);
		frame.toggleSearchBar();
		assertEquals(2, frame.animationState);
		frame.toggleSearchBar();
		assertEquals("a toggle during the turn is ignored", 2, frame.animationState);
		animate();
		assertEquals(0, frame.animationState);
		assertTrue(frame.inSearch);
		frame.closeSearchIfOpen();
		assertEquals(1, frame.animationState);
		animate();
		assertFalse(frame.inSearch);
	}

	@Test
	public void databaseHelperCreatesDomoTimeOnce() {
		DatabaseHolder holder = new DatabaseHolder(activity);
		holder.open();
		SQLiteDatabase db = holder.helper.getWritableDatabase();
		// A second onCreate on the already created database must not throw, and the table still
		// has its three columns.
		holder.helper.onCreate(db);
		Cursor columns = db.rawQuery("SELECT _id, domo_start_time, domo_end_time FROM domo_time", null);
		assertEquals(3, columns.getColumnCount());
		columns.close();
		holder.close();
		assertNull(holder.helper);
	}

	private void animate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A quick horizontal swipe across the pages, from x to x; the page work it starts and the snap
	 * that follows run to their end. */
	private void fling(float fromX, float toX) throws Exception {
		// All events share one down time: four moves 10 ms apart and an up at 50 ms make a fast
		// swipe. From 300 to 20 the moves go to x 230, 160, 90 and 20.
		long down = SystemClock.uptimeMillis();
		send(down, down, MotionEvent.ACTION_DOWN, fromX);
		for (int step = 1; step <= 4; step++)
			send(down, down + step * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4);
		send(down, down + 50, MotionEvent.ACTION_UP, toX);
		// Settle runs the page work the change starts; animate then lets the snap scroll finish.
		Phone.settle(frame);
		animate();
	}

	private void send(long down, long time, int action, float x) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, 200, 0);
		frame.flingView.dispatchTouchEvent(event);
		event.recycle();
	}
}
