package com.evrarel.euninstall.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

/**
 * Writes the command into the script file and runs it as root with su -c "sh <script>" on its own
 * thread. What the script prints, stdout and stderr, goes to output; exitCode stays -1 when the
 * process could not run or did not end.
 */
final class ShellRunner extends Thread {
	private final File script;
	private final String command;
	private final StringBuilder output;
	private volatile Process process;
	int exitCode = -1;

	ShellRunner(File script, String command, StringBuilder output) {
		this.script = script;
		this.command = command;
		this.output = output;
	}

	@Override
	public final void run() {
		try {
			FileWriter writer = new FileWriter(script);
			writer.write(command);
			writer.close();
			process = new ProcessBuilder("su", "-c", "sh " + script.getAbsolutePath())
					.redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				output.append(line).append('\n');
			}
			reader.close();
			exitCode = process.waitFor();
		} catch (Exception e) {}
	}

	/**
	 * Destroys the running process, if one was started.
	 */
	public final void destroy() {
		if (process != null)
			process.destroy();
	}
}
