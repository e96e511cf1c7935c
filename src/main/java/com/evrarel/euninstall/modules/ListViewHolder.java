/*
 * Holds the icon, title, path, state and checkbox views of one row, tied to the BackupListAdapter
 * that owns that row.
 */
package com.evrarel.euninstall.modules;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ListViewHolder
{
   ImageView iconView;
   TextView titleView;
   TextView pathView;
   TextView stateView;
   CheckBox checkBox;
   private BackupListAdapter rowHost;
 
   ListViewHolder(BackupListAdapter rowHost)
   {
     this.rowHost = rowHost;
   }
}
