/*
 * Toggles whether apps with boot permission are placed first in the list. It shows the new state
 * in the sort menu icon, saves it as a preference, then re-sorts and redraws the list.
 */
package com.evrarel.euninstall.modules;

import android.view.View;

import com.evrarel.euninstall.R;
import com.evrarel.euninstall.util.AppManager;

final class BootupToggleListener
  implements View.OnClickListener
{
  private AppListPage module;
  
  BootupToggleListener(AppListPage paramAppListPage)
  {
    this.module = paramAppListPage;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    boolean front = !AppManager.bootupFront;
    // The flag is a static on the helper, so the new value is shared by everything that reads it.
    AppManager.bootupFront = front;
    if (front) {
      this.module.sortMenu.setItemIcon(this.module.activity.getResources().getDrawable(R.drawable.bootup_yes));
    } else {
      this.module.sortMenu.setItemIcon(this.module.activity.getResources().getDrawable(R.drawable.bootup_no));
    }
    // Saved under "bootup_front" so the choice can be read back from preferences.
    AppManager.saveBooleanPref(this.module.activity, "bootup_front", AppManager.bootupFront);
    this.module.sortApps();
    this.module.adapter.notifyDataSetChanged();
  }
}
