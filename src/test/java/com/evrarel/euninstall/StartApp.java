/*
 * The test walks the started screen's views. It prints the title, then the name, version and size
 * of each list row that shows an app name, then the labels of five buttons, before drawing the
 * whole decor view into a bitmap.
 */
package com.evrarel.euninstall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start here: installs what a phone holds, launches the launcher activity, prints what
 * the screen shows and saves a picture of it to target/screen.png. It asserts nothing, so the
 * default test run leaves it out; run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Phone.installApps();
		Activity activity = Phone.start().get();
		// An extra second of main-looper time lets layout and animations finish, so the list has
		// laid out its rows before they are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View decor = activity.getWindow().getDecorView();
		System.out.println("title: " + ((TextView) activity.findViewById(R.id.main_title_textview)).getText());
		ListView list = activity.findViewById(R.id.eu_home_page_apps_list);
		// Only laid-out children are visited, not every adapter item; rows without an app-name
		// view, such as the header, are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.eu_applist_items_app_name) != null)
				System.out.println("row: " + text(row, R.id.eu_applist_items_app_name) + " | "
						+ text(row, R.id.eu_applist_items_version_name) + " | " + text(row, R.id.eu_applist_items_app_size));
		}
		for (int id : new int[] { R.id.eu_home_page_sort_btn, R.id.eu_home_page_refresh_btn, R.id.eu_home_page_select_all_btn,
				R.id.eu_home_page_normal_uninstall_btn, R.id.eu_home_page_silent_uninstall_btn }) {
			Button button = activity.findViewById(id);
			System.out.println("button: " + button.getText());
		}
		// Native graphics mode makes the draw produce real pixels; the bitmap takes the decor's
		// laid-out size, and a size of 0 would make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// try-with-resources closes the file even if compress fails; quality 100 has no effect for
		// lossless PNG.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/screen.png");
	}

	/**
	 * The id must name a TextView in the row; a missing view makes getText throw.
	 */
	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
