/*
 * Binds the backup page's entries to rows that show label with version, file path, a status word,
 * an icon and a selection checkbox. Looked-up child views are kept in a holder on each row so
 * recycled rows skip the lookups.
 */
package com.evrarel.euninstall.modules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrarel.euninstall.R;
import com.evrarel.euninstall.model.AppEntry;

final class BackupListAdapter
  extends BaseAdapter
{
  private BackupedAppsPage module;
  /**
   * Status words, indexed by an entry's status minus one.
   */
  private String[] stateArray;
  
  public BackupListAdapter(BackupedAppsPage paramBackupedAppsPage)
  {
    this.module = paramBackupedAppsPage;
    this.stateArray = paramBackupedAppsPage.activity.getResources().getStringArray(R.array.apk_state_str);
  }
  
  @Override
  public final int getCount()
  {
    // A page whose list has not been set yet shows as empty rather than failing.
    if (this.module.apps == null) {
      return 0;
    }
    return this.module.apps.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    // Returns the position itself, not the entry; callers get entries from the page's list.
    return paramInt;
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ListViewHolder localListViewHolder;
    if (paramView == null)
    {
      // The first time a row is built, its children are found once and stored in a holder tagged
      // on the view. Later calls read them back from the tag.
      paramView = this.module.frame.inflater.inflate(R.layout.eu_backuped_apps_item, null);
      localListViewHolder = new ListViewHolder(this);
      localListViewHolder.titleView = ((TextView)paramView.findViewById(R.id.list_item_textview_name));
      localListViewHolder.pathView = ((TextView)paramView.findViewById(R.id.list_item_textview_filepath));
      localListViewHolder.stateView = ((TextView)paramView.findViewById(R.id.list_item_textview_state));
      localListViewHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.list_item_checkbox_choose));
      localListViewHolder.iconView = ((ImageView)paramView.findViewById(R.id.list_item_imageview_icon));
      paramView.setTag(localListViewHolder);
    }
    else
    {
      localListViewHolder = (ListViewHolder)paramView.getTag();
    }
    AppEntry localAppEntry = this.module.apps.get(paramInt);
    localListViewHolder.titleView.setText(localAppEntry.label + " " + localAppEntry.versionName);
    localListViewHolder.pathView.setText(localAppEntry.path);
    // Status is 1-based: status 1 shows the first string in the array and status 2 the second. A
    // status below 1 or past the array's length throws.
    localListViewHolder.stateView.setText(this.stateArray[(-1 + localAppEntry.status)]);
    localListViewHolder.iconView.setImageDrawable(localAppEntry.icon);
    // The checkbox's view id is replaced by the row position.
    localListViewHolder.checkBox.setId(paramInt);
    localListViewHolder.checkBox.setChecked(localAppEntry.isSelected());
    return paramView;
  }
}
