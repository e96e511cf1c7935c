/*
 * Runs the removal that the selected apps need on a worker thread, picking one of three ways from
 * the page's mode flags.
 */
package com.evrarel.euninstall.modules;

import com.evrarel.euninstall.util.AppManager;

final class ApkOperationTask
  implements Runnable
{
  private AppListPage module;
  
  ApkOperationTask(AppListPage paramAppListPage)
  {
    this.module = paramAppListPage;
  }
  
  @Override
  public final void run()
  {
    // System mode deletes the apps' files and silent mode uninstalls them in one batch; either one
    // posts message 8 when the helper reports failure.
    if (this.module.systemMode)
    {
      if (!AppManager.deleteSystemAppFiles(this.module.activity, this.module.selectedApps)) {
        this.module.sendMessage(8, this.module.obtainMessage(null));
      }
      return;
    }
    if (this.module.silentMode)
    {
      if (!AppManager.uninstallPackages(this.module.activity, this.module.selectedApps)) {
        this.module.sendMessage(8, this.module.obtainMessage(null));
      }
      return;
    }
    // Neither mode is set, so removal is handed to the page one app at a time.
    this.module.uninstallNext();
  }
}
