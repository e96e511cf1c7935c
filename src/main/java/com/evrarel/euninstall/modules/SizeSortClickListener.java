/*
 * Flips the app list between size sort modes 3 and 2, then re-sorts and redraws.
 */
package com.evrarel.euninstall.modules;

import android.view.View;

final class SizeSortClickListener
  implements View.OnClickListener
{
  private AppListPage module;
  
  SizeSortClickListener(AppListPage page)
  {
    this.module = page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Any mode other than 3, such as a name order, starts at 3.
    this.module.sortMode = this.module.sortMode == 3 ? 2 : 3;
    this.module.sortApps();
    this.module.adapter.notifyDataSetChanged();
  }
}
