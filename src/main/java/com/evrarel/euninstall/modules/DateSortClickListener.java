/*
 * Flips the app list between date sort modes 5 and 4, then re-sorts and redraws.
 */
package com.evrarel.euninstall.modules;

import android.view.View;

final class DateSortClickListener
  implements View.OnClickListener
{
  private AppListPage module;
  
  DateSortClickListener(AppListPage page)
  {
    this.module = page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Any mode other than 5, such as a name order, starts at 5.
    this.module.sortMode = this.module.sortMode == 5 ? 4 : 5;
    this.module.sortApps();
    this.module.adapter.notifyDataSetChanged();
  }
}
