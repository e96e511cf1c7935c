/*
 * Orders backup entries by ascending status, and by label text within one status, so e.g. status 1
 * "Zoo" sorts before status 2 "App".
 */
package com.evrarel.euninstall.modules;

import java.util.Comparator;

import com.evrarel.euninstall.model.AppEntry;

final class AppSortComparator
  implements Comparator<AppEntry>
{
  private BackupedAppsPage module;
  
  AppSortComparator(BackupedAppsPage paramBackupedAppsPage)
  {
    this.module = paramBackupedAppsPage;
  }
  
  @Override
  public final int compare(AppEntry entry1, AppEntry entry2)
  {
    if (entry1.status < entry2.status) {
      return -1;
    }
    if (entry1.status > entry2.status) {
      return 1;
    }
    // Labels are compared with String.compareTo, so the order is case-sensitive and uppercase
    // letters come before lowercase.
    return entry1.label.compareTo(entry2.label);
  }
}
