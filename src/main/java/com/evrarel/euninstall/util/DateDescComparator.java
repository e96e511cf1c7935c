/*
 * Orders entries by lastModified, newest first, after putting those with boot permission ahead
 * when AppManager.bootupFront is set; times 5 and 9 compare as 1, so 9 comes first.
 */
package com.evrarel.euninstall.util;

import com.evrarel.euninstall.model.AppEntry;

import java.util.Comparator;

final class DateDescComparator implements Comparator<AppEntry> {
	DateDescComparator() {
		
	}

	@Override
	public final int compare(AppEntry entry1, AppEntry entry2) {
		if (AppManager.bootupFront && entry1.hasBootPermission != entry2.hasBootPermission) {
			if (!entry1.hasBootPermission)
				return 1;
			
			return -1;
		}
		
		if (entry1.lastModified <= entry2.lastModified) {
			if (entry2.lastModified <= entry1.lastModified) {
				return 0;
			}
			
			return 1;
		}
		
		return -1;
	}
}
