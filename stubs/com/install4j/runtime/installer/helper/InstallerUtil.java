/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.installer.helper;

import com.install4j.api.Util;

import java.awt.Window;
import java.io.File;

public class InstallerUtil {
	/** Whether files can be created in dir, or in its nearest existing parent while it does not exist yet. */
	public static boolean checkWritable(File dir, Window parent, boolean show_message) {
		File existing = dir.getAbsoluteFile();
		while (existing != null && !existing.exists()) existing = existing.getParentFile();
		return existing != null && existing.isDirectory() && existing.canWrite();
	}

	public static String sanitizeHTML(String html) {
		return html == null ? "" : html;
	}

	public static boolean isWindows() {
		return Util.isWindows();
	}
}
