/*
 * Closes the backup page's detail dialog when its button is clicked.
 */
package com.evrarel.euninstall.modules;

import android.view.View;

final class DismissDialogListener
  implements View.OnClickListener
{
  private BackupedAppsPage module;
  
  DismissDialogListener(BackupedAppsPage paramBackupedAppsPage)
  {
    this.module = paramBackupedAppsPage;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // A failed dismiss, e.g. with no dialog yet, is only logged, so the click never raises an
    // error.
    try
    {
      this.module.detailDialog.dismiss();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
