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
import com.evrarel.euninstall.model.AppEntry;

/**
 * Adapter over the page's apps list; row ids are simply positions.
 */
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
  public final Object getItem(int paramInt)
  {
    return this.module.apps.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Recycled rows are reused as they are, so every field below is set on each call to keep no
    // value from a previous row.
    if (paramView == null) {
      paramView = this.inflater.inflate(R.layout.eu_applist_items, paramViewGroup, false);
    }
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.eu_applist_items_app_icon);
    TextView localTextView = (TextView)paramView.findViewById(R.id.eu_applist_items_app_name);
    TextView localTextView1 = (TextView)paramView.findViewById(R.id.eu_applist_items_version_name);
    TextView localTextView2 = (TextView)paramView.findViewById(R.id.eu_applist_items_app_size);
    CheckBox localCheckBox = (CheckBox)paramView.findViewById(R.id.eu_applist_items_app_checkbox);
    // Apps with boot permission get a marker icon; it is cleared otherwise so a recycled row does
    // not keep it.
    if (this.module.apps.get(paramInt).hasBootPermission) {
      localTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.startup_red, 0);
    } else {
      localTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    localImageView.setImageDrawable(this.module.apps.get(paramInt).icon);
    localTextView.setText(this.module.apps.get(paramInt).label);
    localTextView1.setText(this.module.activity.getString(R.string.version_of_app) + this.module.apps.get(paramInt).versionName);
    long l = this.module.apps.get(paramInt).size;
    // Sort modes 4 and 5 show the last-modified date as yyyy-MM-dd instead of the formatted size.
    if ((this.module.sortMode != 5) && (this.module.sortMode != 4)) {
      localTextView2.setText(Formatter.formatFileSize(this.module.activity, l));
    } else {
      localTextView2.setText(DateFormat.format("yyyy-MM-dd", this.module.apps.get(paramInt).lastModified));
    }
    // Only selected == 1 checks the box; any other value leaves it unchecked.
    if (this.module.apps.get(paramInt).selected == 1) {
      localCheckBox.setChecked(true);
    } else {
      localCheckBox.setChecked(false);
    }
    return paramView;
  }
}
