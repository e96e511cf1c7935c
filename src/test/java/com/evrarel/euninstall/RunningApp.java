package com.evrarel.euninstall;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListAdapter;

import com.evrarel.eframe.MainFrame;
import com.evrarel.euninstall.activity.UninstallActivity;
import com.evrarel.euninstall.model.AppEntry;
import com.evrarel.euninstall.modules.AppListPage;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A test that begins with the phone's apps installed and the app started on its app list. */
public abstract class RunningApp {
	protected ActivityController<?> controller;
	protected UninstallActivity activity;
	protected MainFrame frame;
	protected AppListPage page;

	@Before
	public void startApp() throws Exception {
		Phone.installApps();
		controller = Phone.start();
		activity = (UninstallActivity) controller.get();
		frame = activity.controller;
		page = (AppListPage) frame.pages[0];
	}

	/** Confirms the uninstall grid and lets the trash animation and the work after it run. */
	protected void confirmUninstall(AlertDialog confirm) throws Exception {
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.settle(frame);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Phone.settle(frame);
	}

	/** Labels of the phone's apps in list order, the app itself left out. */
	protected List<String> labels() {
		List<String> labels = new ArrayList<>();
		ListAdapter rows = page.listView.getAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) instanceof AppEntry && !((AppEntry) rows.getItem(i)).packageName.equals(activity.getPackageName()))
				labels.add(((AppEntry) rows.getItem(i)).label);
		return labels;
	}

	/** List position of the app: row 0 is the header. */
	protected int position(String label) {
		ListAdapter rows = page.listView.getAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) instanceof AppEntry && ((AppEntry) rows.getItem(i)).label.equals(label))
				return i;
		throw new AssertionError(label + " not listed");
	}

	protected AppEntry entry(String label) {
		return (AppEntry) page.listView.getAdapter().getItem(position(label));
	}
}
