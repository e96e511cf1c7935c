/*
 * Handles the dialog button for one row of the backups page. It deletes the file at the entry's
 * path and shows a success or failure toast. On success it removes the row from the owning page's
 * list and refreshes its adapter. The row position is fixed when the listener is built.
 */
package com.evrarel.euninstall.modules;

import android.content.DialogInterface;

import com.evrarel.euninstall.R;
import com.evrarel.euninstall.model.AppEntry;
import com.evrarel.euninstall.util.AppManager;

import java.io.File;

final class DeleteAppClickListener implements DialogInterface.OnClickListener {
	private BackupedAppsPage owner;
	 private final int position;
	 private final AppEntry app;

	 DeleteAppClickListener(	BackupedAppsPage paramBackupedAppsPage, 
	    						AppEntry paramAppEntry,
	    						int paramInt) {
	    	owner = paramBackupedAppsPage;
	    	app = paramAppEntry;
	    	position = paramInt;
	 }
	 
	 @Override
	 public final void onClick(DialogInterface dialog, int whichButton) {
	 boolean success = new File(this.app.path)
	    		 						.delete();
	 if (success)
	 	AppManager.showToastResource(	owner.activity.getApplicationContext(),
	 								R.string.delete_success);
	     else
	 	AppManager.showToastResource(	owner.activity.getApplicationContext(),
	 								R.string.delete_fail);
	 
	 if (success ) {
	 // The stored position must still point at this entry when the click arrives.
	 this.owner.apps.remove(position);
	 this.owner.adapter.notifyDataSetChanged();
	   }
	 }
}
