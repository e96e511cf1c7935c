package com.evrarel.euninstall.util;

import com.evrarel.euninstall.model.AppEntry;

import java.util.Comparator;

/**
 * Orders by lastModified, newest first. With bootupFront set, entries with hasBootPermission come
 * before the rest.
 */
final class SizeAscComparator implements Comparator {
	SizeAscComparator() {
		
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
		
		if (entry1.lastModified <= entry2.lastModified) {
			if (entry2.lastModified <= entry1.lastModified) {
				return 0;
			}
			
			return 1;
		}
		
		return -1;
	}
}
