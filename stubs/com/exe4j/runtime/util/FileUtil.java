/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.exe4j.runtime.util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
	public static boolean copyFile(File from, File to) {
		try {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
