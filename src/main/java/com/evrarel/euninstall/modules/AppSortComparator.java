package com.evrarel.euninstall.modules;

import java.util.Comparator;

import com.evrarel.euninstall.model.AppEntry;

/**
 * Orders by ascending status, then by label with String.compareTo, which is case-sensitive:
 * uppercase sorts before lowercase.
 */
final class AppSortComparator
  implements Comparator
{
  private BackupedAppsPage module;
  
  AppSortComparator(BackupedAppsPage paramBackupedAppsPage)
  {
    this.module = paramBackupedAppsPage;
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    AppEntry localAppEntry1 = (AppEntry)paramObject1;
    AppEntry localAppEntry2 = (AppEntry)paramObject2;
    if (localAppEntry1.status < localAppEntry2.status) {
      return -1;
    }
    if (localAppEntry1.status > localAppEntry2.status) {
      return 1;
    }
    return localAppEntry1.label.compareTo(localAppEntry2.label);
  }
}
