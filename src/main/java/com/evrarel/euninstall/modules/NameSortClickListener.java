/*
 * Flips the app list between name sort modes 0 and 1, then re-sorts and redraws.
 */
package com.evrarel.euninstall.modules;

import android.view.View;

final class NameSortClickListener
  implements View.OnClickListener
{
  private AppListPage module;
  
  NameSortClickListener(AppListPage page)
  {
    this.module = page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Any mode other than 0, such as a size order, starts at 0.
    this.module.sortMode = this.module.sortMode == 0 ? 1 : 0;
    this.module.sortApps();
    this.module.adapter.notifyDataSetChanged();
  }
}
