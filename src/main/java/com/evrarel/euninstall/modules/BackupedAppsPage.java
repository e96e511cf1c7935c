/*
 * Page that lists backed-up APK archives and acts on them. refresh builds the list view, a
 * reusable file-detail dialog and an empty adapter, registers a receiver for backup-success
 * broadcasts and hands ScanBackupsTask to the frame's executor; handleMessage shows a progress
 * dialog on code 0 and swaps in the scanned list on code 1. Clicking a row toggles its selection
 * and opens a context menu whose items install, send, delete or describe the archive. onDestroy
 * unregisters the receiver that refresh registered, so the two calls pair up.
 */
package com.evrarel.euninstall.modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.text.format.Formatter;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrarel.eframe.BasePage;
import com.evrarel.eframe.MainFrame;
import com.evrarel.euninstall.R;
import com.evrarel.euninstall.model.AppEntry;
import com.evrarel.euninstall.activity.HelpActivity;
import com.evrarel.euninstall.activity.SettingActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

public final class BackupedAppsPage extends BasePage implements
		AdapterView.OnItemClickListener {
	Dialog detailDialog;
	BackupListAdapter adapter;
	/**
	 * Replaced wholesale by handleMessage; the context-menu and click handlers index it by list
	 * position, so it must match what the adapter shows.
	 */
	ArrayList<AppEntry> apps;
	private PackageManager packageManager;
	private BroadcastReceiver backupReceiver = new BackupSuccessReceiver(this);
	private Dialog progressDialog;
	private TextView detailFileName;
	private TextView detailPosition;
	private TextView detailSize;
	private TextView detailTime;
	private TextView detailCanRead;
	private TextView detailCanWrite;
	private TextView detailHidden;
	private Button detailSureButton;
	Comparator<AppEntry> sortComparator = new AppSortComparator(this);
	private ImageView detailIcon;
	private ListView listView;
	private View detailView;
	
	public BackupedAppsPage(Activity activity, MainFrame frame) {
		super(activity, frame, 2);
	}
	
	/**
	 * Builds an entry from an archive file. When the package manager cannot parse the archive, the
	 * entry falls back to the file name as label, an empty version and package name, the default
	 * app icon and STATUS_UNKNOWN.
	 */
	public final AppEntry createEntryFromApk(File file) {
		AppEntry entry = new AppEntry();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getPath(), 0);
		entry.path = file.getAbsolutePath();
		if(packageInfo == null) {
			entry.label = file.getName();
			entry.versionName = "";
			entry.packageName = "";
			entry.status = AppEntry.STATUS_UNKNOWN;
			entry.icon = activity.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
		} else {
			// Point the archive info at the file so label and icon can be loaded from it
			packageInfo.applicationInfo.sourceDir = file.getPath();
			packageInfo.applicationInfo.publicSourceDir = file.getPath();
			String label = (String)packageManager.getApplicationLabel(packageInfo.applicationInfo);
			entry.label = label;
			entry.versionName = packageInfo.versionName;
			entry.versionCode = packageInfo.versionCode;
			entry.packageName = packageInfo.packageName;
			// UNKNOWN is provisional here; the lookup below replaces it, with NEW when no
			// installed package has this name.
			entry.status = AppEntry.STATUS_UNKNOWN;
			entry.icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
			try {
				PackageInfo installedInfo = packageManager.getPackageInfo(packageInfo.packageName, 0);
				// An installed version code of 3 against an archive code of 5 gives STATUS_UPDATE;
				// an equal or higher installed code gives STATUS_SAME.
				if(installedInfo.versionCode < packageInfo.versionCode)
					entry.status = AppEntry.STATUS_UPDATE;
				else
					entry.status = AppEntry.STATUS_SAME;
			} catch(PackageManager.NameNotFoundException nnfe) {
				entry.status = AppEntry.STATUS_NEW;
			}
		}
		return entry;
	}
	
	@Override
	public final void refresh() {
		// Clears the search flag before the page view is rebuilt.
		searching = false;
		contentLayout = (LinearLayout)frame.inflater.inflate(R.layout.eu_backuped_apps, frame.flingView, false);
		frame.flingView.addView(contentLayout);
		// packageManager is assigned only here, so createEntryFromApk needs refresh to have run
		// first.
		packageManager = activity.getPackageManager();
		listView = (ListView)contentLayout.findViewById(R.id.eu_backuped_apps_list);
		listView.setOnItemClickListener(this);
		// The layout's android.R.id.empty view is shown while the list has no rows.
		listView.setEmptyView(contentLayout.findViewById(android.R.id.empty));
		activity.registerForContextMenu(listView);
		// The detail dialog is built once here and refilled for each archive by the file-detail
		// menu item.
		detailView = frame.inflater.inflate(R.layout.file_detail, null);
		detailDialog = new Dialog(activity);
		detailDialog.setTitle(R.string.file_detail);
		detailDialog.setContentView(detailView);
		detailIcon = (ImageView)detailView.findViewById(R.id.file_detail_imageview_icon);
		detailFileName = (TextView)detailView.findViewById(R.id.file_detail_textview_filename);
		detailPosition = (TextView)detailView.findViewById(R.id.file_detail_textview_position);
		detailSize = (TextView)detailView.findViewById(R.id.file_detail_textview_size);
		detailTime = (TextView)detailView.findViewById(R.id.file_detail_textview_time);
		detailCanRead = (TextView)detailView.findViewById(R.id.file_detail_textview_canread);
		detailCanWrite = (TextView)detailView.findViewById(R.id.file_detail_textview_canwrite);
		detailHidden = (TextView)detailView.findViewById(R.id.file_detail_textview_ishidden);
		detailSureButton = (Button)detailView.findViewById(R.id.file_detail_button_sure);
		detailSureButton.setOnClickListener(new DismissDialogListener(this));
		// The list starts empty; the scan result arrives later through handleMessage.
		apps = new ArrayList<AppEntry>();
		adapter = new BackupListAdapter(this);
		listView.setAdapter(adapter);
		// Backup-success broadcasts go to BackupSuccessReceiver; onDestroy undoes this
		// registration.
		activity.registerReceiver(backupReceiver, new IntentFilter("com.domoble.euninstall.ACTION_BACKUP_SUCCESS"));
		// Scanning is handed to the frame's executor instead of running inline.
		frame.executor.execute(new ScanBackupsTask(this));
	}
	
	@Override
	public final void handleMessage(int i, Message message) {
		switch(i) { 
			case 0:
				// The indeterminate dialog is kept in progressDialog so that code 1 can dismiss
				// it.
				progressDialog = ProgressDialog.show(activity, null, "Loading...", true);
				break;
			case 1:
				try {
					// A null message or payload keeps the current list and only dismisses the
					// dialog; exceptions here, such as a payload of another type, are printed
					// rather than thrown.
					if(message != null && message.obj != null) {
						apps = (ArrayList)message.obj;
						adapter.notifyDataSetChanged();
					}
					progressDialog.dismiss();
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public final void onCreateMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateMenu(menu, view, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
		int position = info.position;
		Bitmap source = ((BitmapDrawable)apps.get(position).icon).getBitmap();
		// The row's icon is rescaled for the menu header: bucket 0 gives 24x24 pixels, bucket 1
		// gives 36x36, any other value 72x72.
		Bitmap bitmap;
		// Header icon size follows the frame's current menu index
		switch(frame.densityBucket) {
			case 0:
				bitmap = Bitmap.createScaledBitmap(source, 24, 24, true);
				break;
			case 1:
				bitmap = Bitmap.createScaledBitmap(source, 36, 36, true);
				break;
			default:
				bitmap = Bitmap.createScaledBitmap(source, 72, 72, true);
				break;
		}
		BitmapDrawable icon = new BitmapDrawable(bitmap);
		menu.setHeaderTitle(apps.get(position).label).setHeaderIcon(icon);
		// Install is offered only for archives the package manager could parse, since unparsed
		// ones keep STATUS_UNKNOWN.
		if(apps.get(position).status != AppEntry.STATUS_UNKNOWN)
			menu.add(0, 0, 0, R.string.install);
		// Each item's order equals its id, so the menu reads install, delete, file detail, send
		// whatever the add order.
		menu.add(0, 3, 3, R.string.send);
		menu.add(0, 1, 1, R.string.delete);
		menu.add(0, 2, 2, R.string.file_detail);
	}
	
	@Override
	public final void onSearch(String value) {
	}
	
	@Override
	public final void onViewClick(View v) {
	}
	
	@Override
	public final boolean onMenuItem(MenuItem item) {
		AppEntry app;
		AdapterView.AdapterContextMenuInfo menuinfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// The long-pressed row's position picks the entry from apps.
		int position = menuinfo.position;
		app = apps.get(position);
		boolean result = true;
		switch(item.getItemId()) {
			case 0:
			{	
				File file = new File(app.path);
                Intent intent = new Intent();
                // Viewing the file with the APK MIME type hands it to the system package
                // installer; the new-task flag starts that as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                activity.startActivity(intent);
				break;
			}
			case 1:
			{	
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		        builder.setTitle(R.string.delete);
		        builder.setMessage(R.string.delete_dialog_msg);
		        // Deletion happens only if the user confirms; the listener receives both the entry
		        // and its list position.
		        builder.setPositiveButton(R.string.sure, new DeleteAppClickListener(this, app, position));
		        builder.setNegativeButton(R.string.cancel, new EmptyClickListener(this));
		        builder.show();
				break;
			}
			case 2:
			{	
				File file = new File(app.path);
				detailIcon.setImageDrawable(app.icon);
				detailFileName.setText(file.getName());
				// Keeps the directory part of the path: for /a/b/x.apk the name x.apk is cut off,
				// leaving /a/b/.
				detailPosition.setText(file.getPath().substring(0, file.getPath().length() - file.getName().length()));
				// Size, time and access flags come from the file on disk, not from the entry.
				detailSize.setText(Formatter.formatFileSize(activity, file.length()));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(file.lastModified());
				detailTime.setText(sdf.format(cal.getTime()));
				detailCanRead.setText((!file.canRead()) ? R.string.no : R.string.yes);
				detailCanWrite.setText((!file.canWrite()) ? R.string.no : R.string.yes);
				detailHidden.setText((!file.isHidden()) ? R.string.no : R.string.yes);
				detailDialog.show();
				break;
			}
			case 3:
			{	
				File file = new File(app.path);
		        // Shares the archive as a stream attachment through a chooser, so the user picks
		        // the sending app.
		        Intent intent = new Intent(Intent.ACTION_SEND);
		        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		        Uri uri = Uri.fromFile(file);
		        intent.putExtra(Intent.EXTRA_STREAM, uri);
		        intent.setType("application/vnd.android.package-archive");
		        activity.startActivity(Intent.createChooser(intent, "Choose Email Client"));
				break;
			}
			default: 
			{
				// Item ids outside 0 to 3 go to the base page's handler.
				result = super.onMenuItem(item);
				break;
			}
		}
		return result;
	}
	
	@Override
	public final void updateSearchBar() {
		super.updateSearchBar();
	}
	
	@Override
	public final void saveSearchState() {
		super.saveSearchState();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(backupReceiver);
	}
	
	@Override
	public final void onInit() {
	}
	
	@Override
	public final void showHelp() {
		activity.startActivity(new Intent(activity, HelpActivity.class));
	}
	
	@Override
	public final void showSetting() {
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		AppEntry app = apps.get(position);
		// abs(selected - 1) flips 0 to 1 and 1 to 0.
		app.selected = Math.abs(apps.get(position).selected - 1);
		adapter.notifyDataSetChanged();
		// A click also opens the row's context menu, so a tap offers the same actions as a long
		// press.
		activity.openContextMenu(view);
	}
}
