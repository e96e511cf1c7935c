/*
 * Adds a new backup file to the backup page when a backup-success broadcast names its path. The
 * list is sorted again and the adapter told to redraw.
 */
package com.evrarel.euninstall.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrarel.euninstall.model.AppEntry;

import java.io.File;
import java.util.Collections;

final class BackupSuccessReceiver
  extends BroadcastReceiver
{
  private BackupedAppsPage module;
  
  BackupSuccessReceiver(BackupedAppsPage paramBackupedAppsPage)
  {
    this.module = paramBackupedAppsPage;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction().equals("com.domoble.euninstall.ACTION_BACKUP_SUCCESS"))
    {
      String path = paramIntent.getStringExtra("com.domoble.euninstall.EXTRA_BACKUP_SUCCESS");
      // A missing or empty path is ignored, so no entry is made for a broadcast without a file.
      if (!TextUtils.isEmpty(path))
      {
        AppEntry localAppEntry = this.module.createEntryFromApk(new File(path));
        this.module.apps.add(localAppEntry);
        // Re-sorting keeps the status-then-label order that the comparator gives the rest of the
        // list.
        Collections.sort(this.module.apps, this.module.sortComparator);
        this.module.adapter.notifyDataSetChanged();
      }
    }
  }
}
