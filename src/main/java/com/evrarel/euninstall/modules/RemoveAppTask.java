/*
 * Works for AppChangeReceiver's module, locking the module's apps list while it searches.
 */
package com.evrarel.euninstall.modules;

import android.os.Message;

import com.evrarel.euninstall.model.AppEntry;

/**
 * Finds the entry whose packageName equals changedPackage and posts its index with code 6.
 */
final class RemoveAppTask implements Runnable {
	private AppChangeReceiver host;
	
	RemoveAppTask(AppChangeReceiver host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		Message message;
		synchronized(host.module.apps) {
			int i = 0;
			// Only the first match is reported; if none matches, the loop ends and nothing is
			// sent.
			do {
				if(i >= host.module.apps.size())
					break;
				if(host.module.apps.get(i).packageName.equals(host.module.changedPackage)) {
					AppEntry app = host.module.apps.get(i);
					// A selected entry lowers selectedCount before removal is requested, keeping
					// the count in step with the list.
					if(app.selected == 1)
						host.module.selectedCount = host.module.selectedCount - 1;
					message = host.module.obtainMessage(null);
					message.arg2 = i;
					host.module.sendMessage(6, message);
					return;
				}
				i++;
			} while(true);
		}
	}
}
