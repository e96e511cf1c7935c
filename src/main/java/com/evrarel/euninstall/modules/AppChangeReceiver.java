/*
 * Reacts to screen-off and package broadcasts for the app list page. Screen-off cancels a pending
 * confirmation. An added package is loaded on the frame's executor. A removed package raises a
 * toast, moves the silent-uninstall progress bar on by one, and queues the list update on the
 * executor.
 */
package com.evrarel.euninstall.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evrarel.euninstall.R;
import com.evrarel.euninstall.util.AppManager;

final class AppChangeReceiver
  extends BroadcastReceiver
{
  final AppListPage module;
  
  AppChangeReceiver(AppListPage paramAppListPage)
  {
    this.module = paramAppListPage;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction().equals(Intent.ACTION_SCREEN_OFF))
    {
      // Dismissing the confirmation also drops the selection, so the apps it asked about are not
      // acted on later.
      if (this.module.confirmDialog != null)
      {
        this.module.confirmDialog.dismiss();
        this.module.selectedApps.clear();
      }
      return;
    }
    // Package broadcasts carry "package:<name>" as data, e.g. "package:com.example.app" leaves
    // "com.example.app" in changedPackage.
    String data = paramIntent.getDataString();
    // strip the "package:" scheme from the data URI
    this.module.changedPackage = data.substring(1 + data.indexOf(":"));
    PackageManager localPackageManager = paramContext.getPackageManager();
    if (paramIntent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
    {
      this.module.frame.executor.submit(new PackageLoader(this, localPackageManager));
      return;
    }
    if (paramIntent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
    {
      AppManager.showToastMessage(paramContext, paramContext.getString(R.string.uninstalled_app) + this.module.changedPackage);
      // The counter moves only while a silent batch's progress dialog is showing; other removals
      // just refresh the list.
      if ((this.module.silentMode) && (this.module.progressDialog != null) && (this.module.progressDialog.isShowing()))
      {
        this.module.pendingCount++;
        this.module.progressDialog.setProgress(this.module.pendingCount);
        // When the count reaches the dialog's max, e.g. the third removal of three selected, the
        // batch is over: the counter, selection and silent flag are reset for the next run.
        if (this.module.pendingCount >= this.module.progressDialog.getMax())
        {
          try
          {
            this.module.progressDialog.dismiss();
          }
          catch (Exception e) {}
          this.module.pendingCount = 0;
          this.module.selectedApps.clear();
          this.module.silentMode = false;
        }
      }
      // The list update runs for every removal, inside a silent batch or not.
      this.module.frame.executor.submit(new RemoveAppTask(this));
    }
  }
}
