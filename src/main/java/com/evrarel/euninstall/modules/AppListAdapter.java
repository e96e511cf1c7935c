/*
 * Binds the page's app list to rows, one row for each entry. Each row shows the icon, label,
 * version, a boot marker, a checkbox, and a size or date column. Which of the last two appears
 * depends on the page's current sort mode.
 */
package com.evrarel.euninstall.modules;

import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrarel.euninstall.R;

final class AppListAdapter
  extends BaseAdapter
{
  private AppListPage module;
  private LayoutInflater inflater;
  
  public AppListAdapter(AppListPage paramAppListPage)
  {
    this.module = paramAppListPage;
    this.inflater = LayoutInflater.from(paramAppListPage.activity);
  }
  
  @Override
  public final int getCount()
  {
    return this.module.apps.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return this.module.apps.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Recycled rows are reused; every field is set again below, so nothing stale from an earlier
    // position stays on the row.
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.eu_applist_items, parent, false);
    }
    ImageView iconView = (ImageView)convertView.findViewById(R.id.eu_applist_items_app_icon);
    TextView nameView = (TextView)convertView.findViewById(R.id.eu_applist_items_app_name);
    TextView versionView = (TextView)convertView.findViewById(R.id.eu_applist_items_version_name);
    TextView sizeView = (TextView)convertView.findViewById(R.id.eu_applist_items_app_size);
    CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.eu_applist_items_app_checkbox);
    // Apps flagged with boot permission get a red marker drawn to the right of their name. Others
    // have it cleared, which a recycled row needs.
    if (this.module.apps.get(position).hasBootPermission) {
      nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.startup_red, 0);
    } else {
      nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    iconView.setImageDrawable(this.module.apps.get(position).icon);
    nameView.setText(this.module.apps.get(position).label);
    versionView.setText(this.module.activity.getString(R.string.version_of_app) + this.module.apps.get(position).versionName);
    long size = this.module.apps.get(position).size;
    // Sort modes 4 and 5, the two date orders toggled by the date button, put the last-modified
    // date in this column, e.g. 2020-03-15. Every other mode shows the size formatted by the
    // platform, e.g. about 2.5 MB.
    if ((this.module.sortMode != 5) && (this.module.sortMode != 4)) {
      sizeView.setText(Formatter.formatFileSize(this.module.activity, size));
    } else {
      sizeView.setText(DateFormat.format("yyyy-MM-dd", this.module.apps.get(position).lastModified));
    }
    // Only a selected value of exactly 1 counts as checked; any other value leaves the box clear.
    if (this.module.apps.get(position).selected == 1) {
      checkBox.setChecked(true);
    } else {
      checkBox.setChecked(false);
    }
    return convertView;
  }
}
