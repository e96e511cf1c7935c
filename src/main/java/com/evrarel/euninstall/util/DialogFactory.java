/*
 * Builds the dialogs of an app-list page from an integer id: a grid of the selected apps to
 * confirm uninstalling them, prompts to cancel an operation, a missing-root warning, a switch to
 * system apps, and three progress dialogs. Each call creates a new dialog whose listeners get the
 * page, so the page's activity must already be set.
 */
package com.evrarel.euninstall.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evrarel.euninstall.R;
import com.evrarel.euninstall.modules.AppListPage;

public final class DialogFactory
{
	/**
	 * Static, so it is shared by every page and every grid dialog in the process, not kept per
	 * page.
	 */
	static int gridDialogState = 1;

	public static Dialog createDialog(AppListPage page, int id) 
	{
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);
		switch(id)
		{
		case 1:
			
			// Resetting here makes each newly built grid dialog start at state 1, whatever an
			// earlier one left behind.
			gridDialogState = 1;
			builder.setTitle(R.string.delete_these_apps);
			// silentMode changes only the icon; the buttons and grid are the same in both modes.
			if(page.silentMode)
			{
				builder.setIcon(R.drawable.uninstall_silent);
			}
			else
			{
				builder.setIcon(R.drawable.trash);
			}
			
			LayoutInflater factory = LayoutInflater.from(page.activity);
			ViewGroup view = (ViewGroup) factory.inflate(R.layout.eu_app_gridview, null, false);			
			GridView gridView = (GridView)view.findViewById(R.id.eu_app_gridviews);
			// The adapter reads the page's own selectedApps list, so the grid shows that list as
			// it is when the dialog is built.
			AppGridAdapter gridAdapter = new AppGridAdapter(page.activity.getApplicationContext(), page.selectedApps);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new GridItemClickListener(page,gridAdapter));
			view.setDrawingCacheEnabled(true);
			builder.setView(view);
			
			builder.setPositiveButton(R.string.uninstall_commit , new UninstallConfirmListener());
			builder.setNegativeButton(R.string.cancel, new GridCancelListener());
			dialog = builder.create();
			dialog.setOnDismissListener(new GridDismissListener(page, view));
			
			break;
		case 2:
			
			builder
				.setTitle(R.string.cancel_this_operate_title)
				.setIcon(R.drawable.domo_exit)
				.setMessage(R.string.cancel_this_operate_msg);
			// The positive button is labelled cancel because it confirms cancelling the operation;
			// the negative one resumes it.
			builder.setPositiveButton(R.string.cancel, new CancelOperationListener(page));
			builder.setNegativeButton(R.string.continued, new ContinueOperationListener(page));
			dialog = builder.create();
			
			break;
		case 4:			
			builder.setIcon(R.drawable.uninstall_silent).setTitle(R.string.not_root_title);
			builder.setMessage(R.string.not_root_message);
			builder.setPositiveButton(R.string.disabled, new HideTrashListener(page));
			builder.setNegativeButton(R.string.back,new RootWarningBackListener());
			dialog = builder.create();
			
			break;
		case 7:			
			
			builder.setTitle(page.activity.getString(R.string.rorate_to_system_apps)).setIcon(R.drawable.system);
			
			builder.setMessage(page.activity.getString(R.string.rorate_to_sys_apps_summary));

			builder.setPositiveButton(R.string.ok,new SystemAppsConfirmListener(page));
			
			builder.setNegativeButton(R.string.cancel, new SystemAppsCancelListener());

			dialog = builder.create();
			
			break;
		case 0:
			
			ProgressDialog loading = new ProgressDialog(page.activity);		
			loading.setIndeterminate(true);
			loading.setCancelable(true);
			loading.setMessage("Loading...");
			dialog = loading;
			break;
		case 5:
			
			ProgressDialog progress = new ProgressDialog(page.activity);
			progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progress.setCancelable(false);
			// The maximum equals the number of selected apps, so progress advances one step per
			// app; an empty selection gives a maximum of 0.
			progress.setMax(page.selectedApps.size());
			progress.setProgress(0);
			dialog = progress;
			break;
		case 6:
			
			ProgressDialog backup = new ProgressDialog(page.activity);			
			backup.setIndeterminate(true);
			backup.setCancelable(true);
			backup.setMessage(page.activity.getString(R.string.backup_running));
			dialog = backup;
			break;
		// Id 3 and any other unmatched id leave dialog null, so callers must handle a null result.
		default:
			
			break;
		}
		return dialog;
	}

}
