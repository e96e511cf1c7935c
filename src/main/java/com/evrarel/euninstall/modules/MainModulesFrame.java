/*
 * Sets up the main screen as two swipeable pages, the app list and the backups, in the frame's
 * title, menus and fling view. It also opens the shared database and creates the task executor
 * that the pages submit work to. Messages, clicks, search text, pause, help and settings all go to
 * whichever page is current. The database is closed when the frame is destroyed.
 */
package com.evrarel.euninstall.modules;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.evrarel.eframe.BasePage;
import com.evrarel.eframe.DoActivity;
import com.evrarel.eframe.DoFlingView;
import com.evrarel.eframe.MainFrame;
import com.evrarel.eframe.TaskExecutor;
import com.evrarel.euninstall.R;
import com.evrarel.euninstall.activity.AppDatabase;
import com.evrarel.euninstall.util.AppManager;

public final class MainModulesFrame
  extends MainFrame
{
  /**
   * Index of the page shown first; 0 is the app list.
   */
  private int startPage = 0;
  
  public MainModulesFrame(DoActivity activity)
  {
    super(activity);
  }
  
  @Override
  public final void onLoad()
  {
    this.searchEnabled = false;
    this.exitConfirm = true;
    this.settingEnabled = true;
    this.titleIcon = R.drawable.trash_down;
    this.titleRes = R.string.app_name;
    this.hidePageMenu = false;
    this.inflater = LayoutInflater.from(this.activity);
    // Titles, icons and pages share their index order, so entry 0 of each belongs to the app list
    // and entry 1 to the backups page.
    this.itemTitles = new int[]{ R.string.app_name, R.string.backuped_module_name };
    this.itemIcons = new int[]{ R.drawable.trash_down, R.drawable.install_down };
    this.pages = new BasePage[] { new AppListPage(this.activity, this), new BackupedAppsPage(this.activity, this) };
    this.activity.setContentView(R.layout.eu_main_modules);
    initViews();
    // Opened here and closed in onDestroy; pages use it through the frame.
    this.database = new AppDatabase(this.activity);
    this.database.open();
    // Pages submit their background tasks here, e.g. package loading and backup scans.
    this.executor = new TaskExecutor();
    this.densityBucket = AppManager.densityBucket(this.activity);
    this.flingView = ((DoFlingView)this.activity.findViewById(R.id.eu_main_modules_modules));
    this.flingView.screenController = this;
    this.flingView.currentScreen = this.startPage;
    int width = this.activity.getWindowManager().getDefaultDisplay().getWidth();
    this.flingView.screenCount = this.pages.length;
    // scrolling stops at the left edge of the last screen
    this.flingView.maxScrollX = (this.flingView.screenCount - 1) * width;
    // Refreshes every page up to and including the start page, so with startPage 0 only the app
    // list loads now.
    for (int i = 0; i <= this.startPage; i++) {
      this.pages[i].refresh();
    }
    // Clamps the start page into range: with 2 screens, a startPage of 5 gives screen 1 and -1
    // gives screen 0.
    int screen = Math.max(0, Math.min(this.startPage, this.flingView.screenCount - 1));
    this.flingView.selectScreen(screen);
    this.flingView.currentScreen = screen;
    // Scrolls by whole screen widths, e.g. screen 1 on a 480-pixel-wide view scrolls to x = 480.
    this.flingView.scrollTo(screen * this.flingView.getWidth(), 0);
  }
  
  @Override
  public final void onMessage(int paramInt, Message paramMessage)
  {
    // Each message code is read by the current page, so the same number can mean different things
    // on each page.
    this.pages[this.currentPage].handleMessage(paramInt, paramMessage);
  }
  
  @Override
  public final void onOtherClick(View paramView)
  {
    this.pages[this.currentPage].onViewClick(paramView);
  }
  
  @Override
  public final void onSearchText(String paramString)
  {
    this.pages[this.currentPage].onSearch(paramString);
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // The null check and reset keep a second destroy from closing the database twice.
    if (this.database != null)
    {
      this.database.close();
      this.database = null;
    }
  }
  
  @Override
  public final void onPause()
  {
    // On pause the current page's onInit runs.
    this.pages[this.currentPage].onInit();
  }
  
  @Override
  public final void showHelp()
  {
    this.pages[this.currentPage].showHelp();
  }
  
  @Override
  public final void showSetting()
  {
    this.pages[this.currentPage].showSetting();
  }
}
