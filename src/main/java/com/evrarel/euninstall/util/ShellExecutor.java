/*
 * Runs a shell command on a ShellRunner thread, giving it a trash.sh file in the app's private bin
 * directory and the output builder. It waits up to 40 seconds and returns the runner's exitCode.
 */
package com.evrarel.euninstall.util;

import android.content.Context;

import java.io.File;

public final class ShellExecutor {
	public static int execute(Context paramContext, String paramString,
			StringBuilder paramStringBuilder) {
		return runScript(paramContext, paramString, paramStringBuilder);
	}

	private static int runScript(Context paramContext, String paramString,
			StringBuilder paramStringBuilder) {
		File localFile = new File(paramContext.getDir("bin", Context.MODE_PRIVATE), "trash.sh");
		ShellRunner localShellRunner = new ShellRunner(localFile,
				paramString, paramStringBuilder);
		localShellRunner.start();
		try {
			// A runner still alive after 40 s is interrupted and then destroyed, with waits of 150
			// ms and 50 ms. exitCode is read whatever it holds by then, also after an
			// InterruptedException.
			localShellRunner.join(40000L);
			if (localShellRunner.isAlive()) {
				localShellRunner.interrupt();
				localShellRunner.join(150L);
				localShellRunner.destroy();
				localShellRunner.join(50L);
			}
		} catch (InterruptedException localInterruptedException) {
		}
		return localShellRunner.exitCode;
	}
}
