/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.installer.helper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchHelper {
	public static Process launchFinishExecutable(File exe, String[] args, File dir) throws IOException {
		// Windows has no execute bit: a downloaded installer runs as it is.
		exe.setExecutable(true);
		List<String> command = new ArrayList<>();
		command.add(exe.getAbsolutePath());
		if (args != null) command.addAll(Arrays.asList(args));
		return new ProcessBuilder(command).directory(dir).inheritIO().start();
	}
}
