/*
 * Orders entries by size, smallest first, after putting those with boot permission ahead when
 * AppManager.bootupFront is set; sizes 10 and 20 compare as -1.
 */
package com.evrarel.euninstall.util;

import com.evrarel.euninstall.model.AppEntry;

import java.util.Comparator;

final class AppSizeAscComparator implements Comparator<AppEntry> {
	AppSizeAscComparator() {
		
	}

	@Override
	public final int compare(AppEntry entry1, AppEntry entry2) {
		if (AppManager.bootupFront && entry1.hasBootPermission != entry2.hasBootPermission) {
			if (!entry1.hasBootPermission)
				return 1;
			
			return -1;
		}
		
		if (entry1.size > entry2.size)
			return 1;
		
		if (entry2.size <= entry1.size)
			return 0;
		
		return -1;
	}
}
