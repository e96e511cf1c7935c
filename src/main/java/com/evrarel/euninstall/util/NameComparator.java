/*
 * Orders entries by label using the default-locale Collator, after putting those with boot
 * permission ahead when AppManager.bootupFront is set.
 */
package com.evrarel.euninstall.util;

import com.evrarel.euninstall.model.AppEntry;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator<AppEntry>
{
	private final Collator collator = Collator.getInstance();

	NameComparator()
	{
		
	}

	@Override
	public final int compare(AppEntry entry1, AppEntry entry2)
	{
		if (AppManager.bootupFront && entry1.hasBootPermission != entry2.hasBootPermission)
		{
			if ( entry1.hasBootPermission)
				return -1;
			else
				return 1;
		} else {
			return this.collator.compare(entry1.label, entry2.label);
		}
	}
}
