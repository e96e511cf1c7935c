/*
 * Unit tests of AppManager's six static comparators, with the shared static bootupFront flag first
 * off and then on, and of copyFile with a missing source. The three entries differ in label case,
 * size, date and boot permission, so each order gives a different sequence.
 */
package com.evrarel.euninstall.util;

import static org.junit.Assert.*;

import com.evrarel.euninstall.model.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
	private final AppEntry alpha = entry("Alpha", 300, 2000, false);
	private final AppEntry beta = entry("beta", 100, 3000, true);
	private final AppEntry gamma = entry("Gamma", 200, 1000, false);

	@Test
	public void eachOrderWithBootAppsFirstOffAndOn() {
		AppManager.bootupFront = false;
		// Name order ignores case: "beta" sorts between "Alpha" and "Gamma" in both directions.
		assertOrder(AppManager.nameComparator, alpha, beta, gamma);
		assertOrder(AppManager.nameDescComparator, gamma, beta, alpha);
		assertOrder(AppManager.sizeAscComparator, beta, gamma, alpha);
		assertOrder(AppManager.sizeDescComparator, alpha, gamma, beta);
		assertOrder(AppManager.dateAscComparator, gamma, alpha, beta);
		assertOrder(AppManager.dateDescComparator, beta, alpha, gamma);

		AppManager.bootupFront = true;
		// With the flag on, beta, the only boot entry, comes first in every order, and Alpha and
		// Gamma keep their order from the flag-off case.
		assertOrder(AppManager.nameComparator, beta, alpha, gamma);
		assertOrder(AppManager.nameDescComparator, beta, gamma, alpha);
		assertOrder(AppManager.sizeAscComparator, beta, gamma, alpha);
		assertOrder(AppManager.sizeDescComparator, beta, alpha, gamma);
		assertOrder(AppManager.dateAscComparator, beta, gamma, alpha);
		assertOrder(AppManager.dateDescComparator, beta, alpha, gamma);
		// The flag is static, so it is reset for later tests.
		AppManager.bootupFront = false;
	}

	@Test
	public void copyFileOfAMissingSourceWritesNothing() throws Exception {
		File dir = Files.createTempDirectory("copy").toFile();
		File target = new File(dir, "copy.apk");
		// copyFile returns true for a source that does not exist and creates no target.
		assertTrue(AppManager.copyFile(new File(dir, "missing.apk").getPath(), target.getPath()));
		assertFalse(target.exists());
	}

	private static void assertOrder(Comparator comparator, AppEntry... expected) {
		List<AppEntry> apps = new ArrayList<>(Arrays.asList(expected));
		// Moving the first entry to the end gives an input that is out of order, so a comparator
		// that changes nothing fails the check.
		apps.add(apps.remove(0));
		apps.sort(comparator);
		assertEquals(Arrays.asList(expected), apps);
	}

	private static AppEntry entry(String label, long size, long lastModified, boolean boot) {
		AppEntry entry = new AppEntry();
		entry.label = label;
		entry.size = size;
		entry.lastModified = lastModified;
		entry.hasBootPermission = boot;
		return entry;
	}
}
