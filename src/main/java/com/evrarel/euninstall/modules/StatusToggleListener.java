/*
 * Switches the app list between system and normal app mode when a refresh callback fires. The list
 * is then reloaded, unless a search is open.
 */
package com.evrarel.euninstall.modules;

import com.evrarel.euninstall.util.ActionCallback;

final class StatusToggleListener
  implements ActionCallback
{
  private AppListPage module;
  
  StatusToggleListener(AppListPage paramAppListPage)
  {
    this.module = paramAppListPage;
  }
  
  @Override
  public final void onRefresh()
  {
    // The flag is flipped first, so whichever path follows sees the new mode.
    this.module.systemMode = !this.module.systemMode;
    // While a search is open, the search is closed and loadApps is not called here.
    if (this.module.frame.inSearch)
    {
      this.module.frame.closeSearchIfOpen();
      return;
    }
    // An empty string is passed, so the reload has no search text.
    this.module.loadApps("");
  }
}
