/*
 * Orders entries by label in reverse by comparing entry2 to entry1 with the default-locale
 * Collator; boot-permission entries still come first when AppManager.bootupFront is set.
 */
package com.evrarel.euninstall.util;

import com.evrarel.euninstall.model.AppEntry;

import java.text.Collator;
import java.util.Comparator;

final class NameDescComparator implements Comparator<AppEntry>
{
	private final Collator collator = Collator.getInstance();

	NameDescComparator()
	{
		
	}

	@Override
	public final int compare(AppEntry entry1, AppEntry entry2)
	{
		if (AppManager.bootupFront && entry1.hasBootPermission != entry2.hasBootPermission) {
			if (entry1.hasBootPermission)
				return -1;
			else
				return 1;
		} else {
			return this.collator.compare(entry2.label, entry1.label);
		}
	}
}
