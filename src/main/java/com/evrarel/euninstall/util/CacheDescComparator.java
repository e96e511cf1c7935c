package com.evrarel.euninstall.util;

import com.evrarel.euninstall.model.AppEntry;

import java.util.Comparator;

/**
 * Orders by size, largest first. With bootupFront set, entries with hasBootPermission come first.
 */
final class CacheDescComparator implements Comparator {
	CacheDescComparator() {
	}

	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		AppEntry entry1 = (AppEntry) paramObject1;
		AppEntry entry2 = (AppEntry) paramObject2;
		if (AppManager.bootupFront && entry1.hasBootPermission != entry2.hasBootPermission) {
			if (!entry1.hasBootPermission)
				return 1;
			return -1;
		}
		
		if (entry1.size <= entry2.size) {
			if (entry2.size <= entry1.size)
				return 0;
			
			return 1;
		}
		
		return -1;
	}
}
