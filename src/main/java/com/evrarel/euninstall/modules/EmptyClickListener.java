/*
 * A dialog button listener bound to a BackupedAppsPage; its click handler runs no code.
 */
package com.evrarel.euninstall.modules;

import android.content.DialogInterface;

final class EmptyClickListener
implements DialogInterface.OnClickListener
{
	private BackupedAppsPage owner;
   EmptyClickListener(BackupedAppsPage paramBackupedAppsPage)
   {
     this.owner = paramBackupedAppsPage;
   }
 
   @Override
   public final void onClick(DialogInterface paramDialogInterface, int paramInt)
   {
   }
}
