/*
 * Shows installed or system apps in a pull-to-refresh list and lets the user select, sort, back up
 * and uninstall them. refresh builds the views and calls loadApps, which posts message 0 for the
 * progress dialog and runs LoadAppsTask on the frame's executor. Results come back through
 * handleMessage, whose integer codes drive list reloads, row removals, backup results and
 * failures. The selected flag on each AppEntry and selectedCount must agree, and updateSelectionUi
 * clamps the count and sets the select-all button from it. The uninstall buttons fill selectedApps
 * and open a confirm dialog; in normal mode onPageShown and uninstallNext then work through that
 * queue one app at a time.
 */
package com.evrarel.euninstall.modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrarel.eframe.BasePage;
import com.evrarel.eframe.MainFrame;
import com.evrarel.eframe.PopupMenu;
import com.evrarel.eframe.PopupMenuItem;
import com.evrarel.euninstall.R;
import com.evrarel.euninstall.activity.HelpActivity;
import com.evrarel.euninstall.activity.SettingActivity;
import com.evrarel.euninstall.model.AppEntry;
import com.evrarel.euninstall.util.AppManager;
import com.evrarel.euninstall.util.DialogFactory;
import com.evrarel.euninstall.util.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;

public final class AppListPage extends BasePage implements
AdapterView.OnItemClickListener {

	/**
	 * 选择应用的列表
	 */
	public ArrayList<AppEntry> selectedApps = null; 
	/**
	 * 现实应用的适配器
	 */
	public AppListAdapter adapter = null; 
	/**
	 * 存储现有应用所有信息对象
	 */
	ArrayList<AppEntry> apps = null; 
	
	/**
	 * Tracks whether every row is selected; updateSelectionUi rewrites it from selectedCount, and
	 * the select-all button toggles it.
	 */
	private boolean allSelected = false;
	
	int pendingCount = 0;
	/**
	 * 选择应用的个数
	 */
	int selectedCount = 0;
	
	/**
	 * Compared case-insensitively with the first selected package name in onPageShown.
	 */
	String changedPackage = "";
	/**
	 * 静默模式
	 */
	public boolean silentMode = false;
	/**
	 * 系统应用模式 
	 */
	public boolean systemMode = false;
	/**  
	 * 排序模式 
	 */
	public int sortMode = 5;
	
	/**
	 * Icon bitmap drawn by message 3 as the moving copy; its width and height set the overlay's
	 * bounds.
	 */
	public Bitmap dragBitmap = null;
	
	/**
	 * Top-left position [x, y] at which message 3 lays out that copy.
	 */
	public int[] iconLocation =new int[2] ;
	/**
	 * 进度条对话框
	 */
	ProgressDialog progressDialog = null;
	/**
	 * 确认卸载应用对话框
	 */
	Dialog confirmDialog = null;
	/**
	 * 卸载提示框
	 */
	private Dialog tipDialog = null;
	/**
	 * 已选应用的数目
	 */
	private TextView uninstallCountText = null; 
	/**
	 * 静默卸载已选应用的数目
	 */
	private TextView silentCountText = null;
	 /**
	  * 排序按钮
	  */
	private Button sortButton = null;
	/**
	 * 刷新按钮
	 */
	private Button refreshButton = null; 
	/**
	 * 正常卸载按钮
	 */
	Button normalUninstallButton = null;
	/**
	 * 静默卸载按钮
	 */
	Button silentUninstallButton = null;
	 /**
	  * 全选按钮
	  */
	private Button selectAllButton = null;
	/**
	 * 列表listView
	 */
	public PullToRefreshListView listView = null;
	/**
	 * 静默卸载布局器
	 */
	private RelativeLayout silentLayout = null;
	/**
	 * 正常卸载布局器
	 */
	private RelativeLayout normalLayout = null;
	/**
	 * 系统或者安装应用显示区域icon
	 */
	private ImageView modeIcon = null;
	/**
	 * 弹出菜单
	 */
	PopupMenu sortMenu= null;
	
	/**
	 * 排序菜单项
	 */
	private PopupMenuItem sortNameItem, sortSizeItem, sortTimeItem, sortBootItem;
	
	/**
	 * One receiver gets package added and removed broadcasts as well as screen-off. refresh
	 * registers it twice and onDestroy removes it once.
	 */
	private BroadcastReceiver packageReceiver = new AppChangeReceiver(this);
	
	/**
	 * 构造函数
	 * @param activity  我们的activity对象
	 * @param frame  主框架对象
	 */
	public AppListPage(	Activity activity,
						MainFrame frame) {
		super(activity, frame, 1);
	}
	/**
	 * 更新选择应用的布局
	 */
	private void updateSelectionUi() {
		//如果有应用被选中的个数为小于0 那么清空显示栏
		if (this.selectedCount <= 0) {
			// A negative count is reset here so later increments start from zero.
			this.selectedCount = 0;
			this.uninstallCountText.setText("");
			this.silentCountText.setText("");
			this.allSelected = false;
			this.selectAllButton.setText(R.string.selectall);
			this.selectAllButton.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.selectall, 0, 0);
		} else {
			 //如果所有应用都被选中那么布局修改为全不选
			if (this.selectedCount >= this.apps.size()) {				
				// The count is clamped to the list size: with 10 apps and a count of 12, it
				// becomes 10 and the button offers select none.
				this.selectedCount = this.apps.size();
				this.allSelected = true;
				this.selectAllButton.setText(R.string.selectnone);
				this.selectAllButton.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.unselectall, 0, 0);
			} else {
				this.allSelected = false;
				this.selectAllButton.setText(R.string.selectall);
				this.selectAllButton.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.selectall, 0, 0);
			}
			this.uninstallCountText.setText(String.valueOf(this.selectedCount));
			this.silentCountText.setText(String.valueOf(this.selectedCount));
		}
	}
	/**
	 * 更新模式显示UI
	 */
	private void updateModeUi() {
		//如果是系统模式下
		if (this.systemMode) {
			// System mode shows only the silent uninstall bar, matching the context menu, which
			// drops normal uninstall in this mode.
			this.normalLayout.setVisibility(View.GONE);
			this.silentLayout.setVisibility(View.VISIBLE);
			this.listView.setHeader(this.activity.getString(R.string.rorate_to_third_apps),this.activity.getResources().getDrawable(R.drawable.market));
			this.modeIcon.setImageResource(R.drawable.system_c);
		} else {
	      	 this.normalLayout.setVisibility(View.VISIBLE);
			 
			 // Message 2 sets hideSilentTrash, and this keeps the silent bar hidden in
			 // installed-app mode.
			 if(AppManager.hideSilentTrash)
				 this.silentLayout.setVisibility(View.GONE);
			 else
				 this.silentLayout.setVisibility(View.VISIBLE);
			 
			 this.listView.setHeader(this.activity.getString(R.string.rorate_to_system_apps),this.activity.getResources().getDrawable(R.drawable.system));
	             this.modeIcon.setImageResource(R.drawable.market_c);
		}
	}
	
	/**
	 * Rebuilds selectedApps as a new list, in current list order, of the entries whose selected
	 * flag is 1; this list is the uninstall queue.
	 */
	private void collectSelectedApps() {
		this.selectedApps = new ArrayList<AppEntry>();
		for (int index = 0; index < this.apps.size(); index++) {
			if (this.apps.get(index).selected != 1)
				continue;
			this.selectedApps.add(this.apps.get(index));
		}
	}
	
	/**
	 * Sorts apps in place by sortMode: 0 and 1 sort by name ascending and descending, 2 and 3 by
	 * size, 4 and 5 by date. The button label is names[sortMode], so the sort_mode string array
	 * must follow the same order; a mode outside 0 to 5 leaves the order unchanged.
	 */
	final void sortApps() {
		String[] names = this.activity.getResources().getStringArray(R.array.sort_mode);
		switch (sortMode) {
		case 0:
			Collections.sort(this.apps, AppManager.nameComparator);
			break;
		case 1:
			Collections.sort(this.apps, AppManager.nameDescComparator);
			break;
		case 2:
			Collections.sort(this.apps, AppManager.sizeAscComparator);
			break;
		case 3:
			Collections.sort(this.apps, AppManager.sizeDescComparator);
			break;
		case 4:
			Collections.sort(this.apps, AppManager.dateAscComparator);
			break;
		case 5:
			Collections.sort(this.apps, AppManager.dateDescComparator);
			break;
		}
		this.sortButton.setText(names[sortMode]);
	}

	@Override
	public final void refresh() {
		this.searching = true;

		// The page content is inflated and attached to the frame's fling view before any of the
		// view lookups below.
		contentLayout = ((LinearLayout) this.frame.inflater.inflate(R.layout.eu_home_page, this.frame.flingView, false));
		this.frame.flingView.addView(contentLayout);
		
		AppManager.loadSettings(this.activity);
		// Must follow loadSettings, which supplies sortMode.
		sortMode = AppManager.sortMode;
		if (AppManager.notifyEnabled)
		AppManager.showNotification(this.activity);

		
		// Package broadcasts carry a package: URI, so the data scheme is needed for them to match.
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		localIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		localIntentFilter.addDataScheme("package");
		
		// Screen-off needs its own filter without a data scheme, since a filter with a scheme does
		// not match an intent that has no data.
		IntentFilter lockFilter = new IntentFilter();
		lockFilter.addAction(Intent.ACTION_SCREEN_OFF);
		        
		this.activity.registerReceiver(this.packageReceiver, lockFilter);
		this.activity.registerReceiver(this.packageReceiver,localIntentFilter);
		       

		long startTime;
		startTime = System.currentTimeMillis();
		// Records a domo_time row with the current start time and an end time of zero.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("domo_start_time", startTime);
		localContentValues.put("domo_end_time", 0L);
		           
		this.frame.database.helper.getWritableDatabase().insert("domo_time", null, localContentValues);
		
		
		this.apps = new ArrayList<AppEntry>();
		
		this.listView = ((PullToRefreshListView) contentLayout.findViewById(R.id.eu_home_page_apps_list));
		// The footer is added as not selectable, so taps on it do not reach onItemClick.
		this.listView.addFooterView(this.frame.inflater.inflate(R.layout.domo_footer, null), null, false);
		this.listView.setFooterDividersEnabled(false);
		this.adapter = new AppListAdapter(this);
		this.listView.setAdapter(this.adapter);
		// Long presses reach onCreateMenu and onMenuItem through the activity's context menu.
		this.activity.registerForContextMenu(this.listView);
		this.listView.setOnItemClickListener(this);
		// StatusToggleListener receives the pull gesture on the list header.
		this.listView.setRefreshListener(new StatusToggleListener(this));
		
		this.silentLayout = ((RelativeLayout) contentLayout.findViewById(R.id.eu_home_page_silent_uninstall_layout));
		this.normalLayout = ((RelativeLayout) contentLayout.findViewById(R.id.eu_home_page_normal_uninstall_layout));
		this.modeIcon = ((ImageView) contentLayout.findViewById(R.id.eu_home_page_apps_mode_icon));
		this.uninstallCountText = ((TextView) contentLayout.findViewById(R.id.eu_home_page_uninstall_count));
		this.silentCountText = ((TextView) contentLayout.findViewById(R.id.eu_home_page_silent_uninstall_count));
		this.sortButton = (Button) contentLayout.findViewById(R.id.eu_home_page_sort_btn);
		this.refreshButton = (Button) contentLayout.findViewById(R.id.eu_home_page_refresh_btn);
		this.normalUninstallButton = (Button) contentLayout.findViewById(R.id.eu_home_page_normal_uninstall_btn);
		this.silentUninstallButton = (Button) contentLayout.findViewById(R.id.eu_home_page_silent_uninstall_btn);
		this.selectAllButton = (Button) contentLayout.findViewById(R.id.eu_home_page_select_all_btn);
		// The frame is the click listener for every button; onViewClick below tells them apart by
		// comparing the view with these fields.
		this.sortButton.setOnClickListener(this.frame);
		this.refreshButton.setOnClickListener(this.frame);
		this.normalUninstallButton.setOnClickListener(this.frame);
		this.silentUninstallButton.setOnClickListener(this.frame);
		this.selectAllButton.setOnClickListener(this.frame);
		loadApps("");
	}
	
	@Override
	public final void handleMessage(int paramInt, Message paramMessage) {
		// Codes: 0 shows progress, 1 means a load finished, 2 hides the silent bar, 3 runs the
		// trash animation, 4 and 5 report the backup result, 6 removes a row, 7 adds an installed
		// app, 8 reports a failed silent uninstall, and 9 means the selection changed.
		switch (paramInt) {
		case 0:
			this.progressDialog = (ProgressDialog) DialogFactory.createDialog(this, 0);
			this.progressDialog.show();
			break;
		case 1:
			// This runs before the list is swapped, so clamping uses the old size. A null obj
			// keeps the current list and only re-sorts it.
			this.updateSelectionUi();
			if (paramMessage.obj != null)
				this.apps = ((ArrayList) paramMessage.obj);
			this.sortApps();
			this.adapter.notifyDataSetChanged();
			// Position 1 is the first app, just past the header row.
			this.listView.setSelection(1);
			// refreshState 1 marks a pull-to-refresh in progress; its header is reset and the mode
			// bar is redrawn.
			if (this.listView.refreshState == 1) {
				this.listView.resetHeader();
				this.updateModeUi();
			}
			// In silent mode the progress dialog stays up; any exception thrown by dismiss is
			// ignored.
			if (!this.silentMode)
				try {
					this.progressDialog.dismiss();
				} catch (Exception e) {
				}
			break;
		case 2:
			AppManager.hideSilentTrash = true;
			this.silentLayout.setVisibility(View.GONE);
			break;

		case 3:
			RelativeLayout containerLayout = new RelativeLayout(this.activity);

			ImageView bitmapView = new ImageView(this.activity);
			bitmapView.setImageBitmap(this.dragBitmap);
			// The container takes iconLocation and the bitmap's size: [40, 300] with a 48 px icon
			// gives bounds 40,300 to 88,348.
			containerLayout.layout(this.iconLocation[0], this.iconLocation[1],
					this.iconLocation[0] + this.dragBitmap.getWidth(),
					this.iconLocation[1] + this.dragBitmap.getHeight());

			Animation scaleAnim;
			// System mode or a hidden silent bar gets the animation for that layout; otherwise
			// silent or normal mode picks which trash bar the icon shrinks toward.
			if ((this.systemMode) || (AppManager.hideSilentTrash)) {
				scaleAnim = AnimationUtils.loadAnimation(this.activity,
						R.anim.scale_out_trash_hiddens_silent);
			} else if (this.silentMode) {
				scaleAnim = AnimationUtils.loadAnimation(
						this.activity, R.anim.scale_out_silent_trash);
			} else {
				scaleAnim = AnimationUtils.loadAnimation(
						this.activity, R.anim.scale_out_normal_trash);
			}

			// TrashAnimationListener receives the overlay and the image view.
			scaleAnim.setAnimationListener(new TrashAnimationListener(this,containerLayout, bitmapView));
			
			// The overlay fills the activity's content area above the page.
			this.activity.addContentView(containerLayout, 
								new  ViewGroup.LayoutParams	(	ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.FILL_PARENT
										));
			containerLayout.addView( bitmapView , 
									new  RelativeLayout.LayoutParams(	ViewGroup.LayoutParams.WRAP_CONTENT,
																		ViewGroup.LayoutParams.FILL_PARENT));
			
			bitmapView.startAnimation(scaleAnim);
			break;
		case 4:
			// The toast names the folder the backup was written to.
			AppManager.showToastMessage(this.activity, this.activity.getString(
					R.string.backup_sucess,
					"/evrarel/eUninstall/"));
			try {
				this.progressDialog.dismiss();
			} catch (Exception e) {
			}
			break;
		case 5:
			AppManager.showToastResource(this.activity, R.string.backup_failed);
			try {
				this.progressDialog.dismiss();
			} catch (Exception e) {
			}
			break;
		case 6:
			// The counter is refreshed first; arg2 holds the apps index to drop, and an exception
			// such as a bad index is printed.
			this.updateSelectionUi();
			try {
				if (paramMessage != null) {
					int index = paramMessage.arg2;
					this.apps.remove(index);
				}
				this.adapter.notifyDataSetChanged();
				return;
			} catch (Exception e) {

				e.printStackTrace();
			}
			break;
		case 7:
			try {
				if ((paramMessage != null) && (paramMessage.obj != null)) {
					// The new app is always announced, but it is added to the list only outside a
					// search, then re-sorted so it lands in the current order.
					AppEntry localAppEntry = (AppEntry) paramMessage.obj;
					AppManager.showToastMessage(
							this.activity, this.activity.getString(R.string.installed_app) + localAppEntry.label + "_v" + localAppEntry.versionName);
					if (!this.frame.inSearch) {
						this.apps.add(localAppEntry);
						this.sortApps();
					}
				}
			} catch (Exception e) {

			}
			this.adapter.notifyDataSetChanged();
			this.updateSelectionUi();
			break;
		case 8:
			// After a failed silent uninstall, the queue is emptied and silent mode is dropped, so
			// onPageShown goes back to normal handling.
			this.silentMode = false;
			if (this.selectedApps != null)
				this.selectedApps.clear();
			new AlertDialog.Builder(this.activity)
					.setTitle(
							this.activity
									.getString(R.string.silent_uinstall_failed_title))

					.setMessage(
							this.activity
									.getString(R.string.silent_uinstall_failed_summary))
					.setNeutralButton(android.R.string.ok, null).create()
					.show();

			try {
				this.progressDialog.dismiss();
			} catch (Exception e) {

			}
			break;
		case 9:
			this.adapter.notifyDataSetChanged();
			// The count is taken from selectedApps, which must be non-null here.
			this.selectedCount = this.selectedApps.size();
			this.updateSelectionUi();
			break;
		}
	}

	/**
	 * Builds the long-press menu for one app. The icon must be a BitmapDrawable. It is scaled to
	 * 24, 36 or 72 px for densityBucket 0, 1 or anything else.
	 */
	@Override
	public final void onCreateMenu(ContextMenu paramContextMenu, View itemView,
			ContextMenu.ContextMenuInfo info) {
		AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) info;
		// 列表最前面空白的ListItem位置是直接用Header实现
		int index = adapterInfo.position - 1;
		// Position 0 is the header, so position 3 maps to apps index 2; any position outside the
		// list builds no menu.
		if (index < this.apps.size() && index >= 0) {
			Bitmap bitmap = ((BitmapDrawable) this.apps.get(index).icon).getBitmap();

			switch (frame.densityBucket) {
			case 0:
				bitmap = Bitmap.createScaledBitmap(bitmap, 24, 24, true);
				break;
			case 1:
				bitmap = Bitmap.createScaledBitmap(bitmap, 36, 36, true);
				break;
			default:
				bitmap = Bitmap.createScaledBitmap(bitmap, 72, 72, true);
				break;
			}

			BitmapDrawable drawable = new BitmapDrawable(bitmap);

			paramContextMenu.setHeaderTitle(this.apps.get(index).label).setHeaderIcon(drawable);
			this.activity.getMenuInflater().inflate(R.menu.menu_euninstall_long_click_item, paramContextMenu);
			
			// Silent uninstall is offered only on rooted devices, and normal uninstall is removed
			// in system mode.
			if (!AppManager.isRooted())
				paramContextMenu.removeItem(R.id.menu_euninstall_long_click_item_silent_uninstall);
			if (this.systemMode)
				paramContextMenu.removeItem(R.id.menu_euninstall_long_click_item_normal_uninstall);
		}
	}
	
	@Override
	public final void onViewClick(View view) {
		// The sort menu is rebuilt on each press after any previous one is dismissed; the fourth
		// item's icon shows the current bootupFront setting.
		if (view == sortButton) {
			if (this.sortMenu != null) {
				this.sortMenu.dismiss();
			}
			String[] sorts = this.activity.getResources().getStringArray(R.array.sort_mode_alert);

			this.sortNameItem = MainFrame.createTextItem(sorts[0], new NameSortClickListener(this));
			this.sortSizeItem = MainFrame.createTextItem(sorts[1],
					new SizeSortClickListener(this));
			this.sortTimeItem = MainFrame.createTextItem(sorts[2],
					new DateSortClickListener(this));

			 BootupToggleListener listener = new BootupToggleListener(this);

			 if (AppManager.bootupFront)
				 sortBootItem = this.frame.createMenuItem(sorts[3], R.drawable.bootup_yes, listener);
			 else {
				 sortBootItem = this.frame.createMenuItem(sorts[3],R.drawable.bootup_no, listener);
			 }

			sortMenu = new PopupMenu(sortButton);
			sortMenu.addItem(sortNameItem);
			sortMenu.addItem(sortSizeItem);
			sortMenu.addItem(sortTimeItem);
			sortMenu.addItem(sortBootItem);
			sortMenu.show();
		} else if (view ==  this.refreshButton) {
			// During a search, the refresh button closes the search instead of reloading.
			if (!this.frame.inSearch) {
				loadApps("");
			} else {
				this.frame.closeSearchIfOpen();
			}
		} else if (view == this.normalUninstallButton) {
			this.collectSelectedApps();
			// Silent mode is cleared before the shared confirm dialog 1 opens, so the dialog takes
			// the normal path.
			this.silentMode = false;
			if (this.selectedApps.isEmpty()) {
				Toast.makeText(this.activity.getApplicationContext(),R.string.app_none_select, Toast.LENGTH_SHORT).show();
			} else {
				this.confirmDialog = DialogFactory.createDialog(this, 1);
				this.confirmDialog.show();
			}
		} else if (view == silentUninstallButton) {
			// Without root, dialog 4 is shown and nothing is collected.
			if (!AppManager.isRooted()) {
				DialogFactory.createDialog(this, 4).show();
			} else {
				collectSelectedApps();
				
				if (selectedApps.isEmpty()) {
					Toast.makeText(activity.getApplicationContext(),R.string.app_none_select, Toast.LENGTH_SHORT).show();
				} else {
					silentMode = true;
					confirmDialog = DialogFactory.createDialog(this, 1);
					confirmDialog.show();
				}
			}
		} else if (view == selectAllButton) {
			// Sets every flag to match the new state and sets the count to all or none: with 7
			// apps, select all makes selectedCount 7 and the button switches to select none.
			allSelected = !allSelected;
			if (allSelected) {
				for (int i = 0; i < apps.size(); i++) {
					AppEntry app = apps.get(i);
					app.selected = 1;
					apps.set(i, app);
				}

				selectedCount = apps.size();
				updateSelectionUi();
			} else {
				for (int i = 0; i < apps.size(); i++) {
					AppEntry app = apps.get(i);
					app.selected = 0;
					apps.set(i, app);
				}

				selectedCount = 0;
				updateSelectionUi();
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public final void onSearch(String text) {
		// Unlike loadApps, a search reload shows no progress dialog; LoadAppsTask receives the
		// query text.
		this.selectedCount = 0;
        
        this.frame.executor.execute(new LoadAppsTask(this, text));
	}
	
	@Override
	public final boolean onMenuItem(MenuItem item) {
		boolean handled = true;
		AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// 列表最前面空白的ListItem位置是直接用Header实现
		int idx = adapterInfo.position - 1;
		// idx is the list position minus the header row; for an out-of-range position the method
		// returns true and does nothing.
		if (idx < apps.size() && idx >= 0) {
			switch (item.getItemId()) {
			case R.id.menu_euninstall_long_click_item_silent_uninstall:
				// On the silent path, system mode deletes the app's files and other modes
				// uninstall the package; a false result posts message 8.
				if (systemMode) {
					if (!AppManager.deleteAppFiles(this.activity,
							this.apps.get(idx)))
						sendMessage(8, obtainMessage(null));
				} else {
					if (!AppManager.uninstallPackage(this.activity,
							this.apps.get(idx)))
						sendMessage(8, obtainMessage(null));
				}
				break;
			case R.id.menu_euninstall_long_click_item_normal_uninstall:
				AppManager.uninstallApp(this.activity,
						this.apps.get(idx));
				break;
			case R.id.menu_euninstall_long_click_item_backup:
				// Progress dialog 6 stays open while BackupTask runs; the task is given the row
				// index rather than the entry.
				progressDialog = (ProgressDialog) DialogFactory
						.createDialog(this, 6);
				progressDialog.show();
				frame.executor.execute(new BackupTask(this, idx));
				break;

			case R.id.menu_euninstall_long_click_item_app_detail:
				try
				{
					String packageName = this.apps.get(idx).packageName;
					// Before API 8 the extra key comes from pkgo, otherwise from pkg. Before API 9
					// an explicit settings component is started with that extra; later versions
					// use the action string with a package: URI. If the activity cannot start, the
					// exception is ignored.
					AppManager.detailsExtraKey = AppManager.sdkVersion < 8 ? this.activity
							.getString(R.string.pkgo) : this.activity
							.getString(R.string.pkg);
					if (AppManager.sdkVersion < 9) {
						Intent intent = new Intent(
						Intent.ACTION_VIEW);
						intent.setClassName(
						this.activity.getString(R.string.settingspkg),
								this.activity
										.getString(R.string.appdetails));
						intent.putExtra(AppManager.detailsExtraKey, packageName);
						this.activity.startActivity(intent);
					}
					else
					{
						Intent intent = new Intent(
						this.activity
								.getString(R.string.appdetailsnew),
						Uri.fromParts("package", packageName, null));
						this.activity.startActivity(intent);

					}
				} catch (Exception localException) {
				}
				break;

			default:
				// Unknown items return false so other handlers can take them.
				handled = false;
			}

		}
		return handled;
	}
	
	@Override
	public final void updateSearchBar() {
		super.updateSearchBar();
	}
	
	public final void loadApps(String paramString) {
		// Clears the count, posts message 0 to show the progress dialog, then loads in the
		// background with the filter text.
		this.selectedCount = 0;
		this.updateSelectionUi();
		this.sendMessage(0, this.obtainMessage(null));
		this.frame.executor.execute(new LoadAppsTask(this, paramString));
	}
	
	@Override
	public final void saveSearchState() {
		super.saveSearchState();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Closes the shared database and stops the executor; a single unregister removes both
		// registrations of the receiver.
		this.frame.database.close();
		this.frame.executor.shutdown();
		this.activity.unregisterReceiver(this.packageReceiver);
		this.selectedApps = null;
	}
	
	 @Override
	 public final void onInit() {
	this.loadApps("");
	}
	
	@Override
	public final void showHelp() {
		Intent intent = new Intent(this.activity, HelpActivity.class);
		// HelpActivity is given the resource id of the help text array.
		intent.putExtra("help_id", R.array.help_content);
		this.activity.startActivity(intent);
	}
	
	@Override
	public final void showSetting() {
		Intent intent = new Intent(this.activity, SettingActivity.class);
		this.activity.startActivity(intent);
	}
	
	/**
	 * In normal mode, drains the queue one app per return to this page. The head, just handled, is
	 * removed first. If more remain and changedPackage differs from the head's package, the shared tip
	 * dialog is shown and the next uninstall waits. Example: [A, B, C] becomes [B, C] with the tip
	 * shown.
	 */
	@Override
	public final void onPageShown() {
		super.onPageShown();
		this.updateModeUi();
		// 正常卸载时逐个处理已选应用
		if (!silentMode) {
			if (selectedApps != null && !selectedApps.isEmpty()) {
				if (selectedApps.size() > 1
						&& !changedPackage.toLowerCase().equals(
								selectedApps.get(0).packageName
										.toLowerCase())) {
					if (tipDialog == null)
						tipDialog = DialogFactory.createDialog(this, 2);
					selectedApps.remove(0);
					if (!tipDialog.isShowing())
						tipDialog.show();
					return;
				}
				// With one app left, or when changedPackage matches the head, the head is dropped
				// and the next uninstall starts at once: [A] becomes empty and uninstallNext
				// returns.
				selectedApps.remove(0);
			}
			uninstallNext();
		}
	}
	
	@Override
	public final void onPageHidden() {
		super.onPageHidden();
		// Leaving the page while the confirm dialog is open cancels it and empties the queue.
		// selectedApps is non-null here because the dialog is created only after
		// collectSelectedApps.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
			selectedApps.clear();
		}
	}
	
	/**
	 * Starts uninstalling the head without removing it; onPageShown removes it.
	 */
	public final void uninstallNext() {
		if (selectedApps == null || selectedApps.isEmpty()) {
			return;
		} else {
			AppManager.uninstallApp(activity, selectedApps.get(0));
			return;
		}
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// Position 0 is the header; any position from 1 to apps.size() maps to index position - 1.
		if (position < apps.size() + 1 && position >= 0) {
			if (position == 0) {
				// A tap on the header starts the list refresh in system mode and shows dialog 7
				// otherwise.
				if (systemMode) {
					listView.startRefresh();
				} else {
					DialogFactory.createDialog(this, 7).show();
				}
			} else {
				position -= 1;
				// Flips the row: a selected row becomes 0 and lowers the count, any other becomes
				// 1 and raises it. The count changes before updateSelectionUi clamps it.
				byte newStatus = 1;
				if (apps.get(position).selected == 1) {
					newStatus = 0;
					selectedCount -= 1;
				} else {
					selectedCount += 1;
				}
				updateSelectionUi();
				AppEntry targetApp = apps.get(position);
				targetApp.selected = newStatus;
				apps.set(position, targetApp);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
