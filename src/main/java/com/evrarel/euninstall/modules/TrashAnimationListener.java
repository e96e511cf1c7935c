/*
 * Switches the trash button icons around AppListPage's uninstall animation. At the start, the
 * button for the current mode shows the open trash; at the end it gets its closed icon back, the
 * animated icon is removed from its layout, and ApkOperationTask is queued on the frame's
 * executor.
 */
package com.evrarel.euninstall.modules;

import android.app.ProgressDialog;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrarel.euninstall.R;
import com.evrarel.euninstall.util.DialogFactory;

final class TrashAnimationListener implements android.view.animation.Animation.AnimationListener {
    private AppListPage page;
    private final ImageView icon;
    private final RelativeLayout layout;
    
    TrashAnimationListener(AppListPage page, RelativeLayout layout, ImageView icon) {
        this.page = page;
        this.layout = layout;
        this.icon = icon;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if(page.silentMode) {
        	page.silentUninstallButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.uninstall_silent, 0, 0);
            // Silent mode also shows the progress dialog that DialogFactory builds for id 5 before
            // the task starts.
            page.progressDialog = (ProgressDialog) DialogFactory.createDialog(page, 5);
            page.progressDialog.show();
        } else {
            page.normalUninstallButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.trash, 0, 0);
        }
        layout.removeView(icon);
        // The task is queued only once the animation has ended, so the operation follows the
        // visual.
        page.frame.executor.execute(new ApkOperationTask(page));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if(page.silentMode) {
            page.silentUninstallButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.trash_open, 0, 0);
        } else {
            page.normalUninstallButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.trash_open, 0, 0);
        }
    }
}
