/*
 * Scans the two backup folders on external storage for package files on a worker thread. It builds
 * an entry for each file and sorts them by status and then label. Message 0 is posted before the
 * scan and message 1, carrying the finished list, after it.
 */
package com.evrarel.euninstall.modules;

import com.evrarel.euninstall.model.AppEntry;
import com.evrarel.euninstall.util.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

final class ScanBackupsTask
  implements Runnable
{
  private BackupedAppsPage module;
  
  ScanBackupsTask(BackupedAppsPage paramBackupedAppsPage)
  {
    this.module = paramBackupedAppsPage;
  }
  
  @Override
  public final void run()
  {
    this.module.sendMessage(0, this.module.obtainMessage(null));
    ArrayList<AppEntry> localArrayList = new ArrayList<AppEntry>();
    // Both the older and the current backup folder are read, and a folder that is missing is
    // skipped.
    File[] dirs = new File[] { new File(AppManager.externalStorageDir + "/evrarel_backup"), new File(AppManager.externalStorageDir + "/evrarel/eUninstall/") };
    for (File localDir : dirs)
    {
      if (localDir.exists() && localDir.isDirectory())
      {
        File[] files = localDir.listFiles();
        // listFiles returns null when the folder cannot be read, and that case is skipped like an
        // empty folder.
        if (files != null && files.length > 0)
        {
          for (File localFile : files)
          {
            // Only files ending in exactly ".apk" or ".APK" count, so a name such as "x.Apk" is
            // left out. Subfolders are not scanned.
            if (!localFile.isDirectory() && (localFile.getName().endsWith(".apk") || localFile.getName().endsWith(".APK"))) {
              localArrayList.add(this.module.createEntryFromApk(localFile));
            }
          }
        }
      }
    }
    Collections.sort(localArrayList, this.module.sortComparator);
    // The finished list goes to the page in the message, not by setting a shared field from this
    // thread.
    this.module.sendMessage(1, this.module.obtainMessage(localArrayList));
  }
}
