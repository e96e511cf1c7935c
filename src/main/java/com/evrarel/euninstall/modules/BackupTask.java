/*
 * Copies one installed app's package file into the backup folder on external storage. On success
 * it broadcasts the new file's path and posts message 4; any exception posts message 5 instead.
 */
package com.evrarel.euninstall.modules;

import android.content.Intent;

import com.evrarel.euninstall.util.AppManager;

import java.io.File;

final class BackupTask
  implements Runnable
{
  private AppListPage module;
  private final int position;
  
  BackupTask(AppListPage paramAppListPage, int paramInt)
  {
    this.module = paramAppListPage;
    this.position = paramInt;
  }
  
  @Override
  public final void run()
  {
    try
    {
      String backupDir = AppManager.externalStorageDir + "/evrarel/eUninstall/";
      // The name joins label and version, e.g. label "Notes" with version "2.1" gives
      // "Notes_v2.1.apk" in that folder. Two apps with the same label and version map to the same
      // file.
      String backupPath = backupDir + this.module.apps.get(this.position).label + "_v" + this.module.apps.get(this.position).versionName + ".apk";
      File dir = new File(backupDir);
      // Creates the folder with any missing parents before the copy, which needs it to exist.
      if (!dir.exists()) {
        dir.mkdirs();
      }
      AppManager.copyFile(this.module.apps.get(this.position).path, backupPath);
      // The broadcast goes out only after the copy returns, so listeners can read the new file at
      // once.
      Intent localIntent = new Intent("com.domoble.euninstall.ACTION_BACKUP_SUCCESS");
      localIntent.putExtra("com.domoble.euninstall.EXTRA_BACKUP_SUCCESS", backupPath);
      this.module.activity.sendBroadcast(localIntent);
      this.module.sendMessage(4, this.module.obtainMessage(null));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.module.sendMessage(5, this.module.obtainMessage(null));
    }
  }
}
