/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.installer.helper.fileinst;

import com.install4j.api.Util;
import com.install4j.api.context.FileOptions;
import com.install4j.api.context.OverwriteMode;
import com.install4j.runtime.installer.platform.unix.UnixFileSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileInstaller {
	private static final FileInstaller instance = new FileInstaller();

	public static FileInstaller getInstance() { return instance; }

	public void createDirectory(File dir) {
		dir.mkdirs();
	}

	public void install(InputStream in, File dest, FileOptions options) throws IOException {
		if (dest.exists() && options.getOverwriteMode() == OverwriteMode.NEVER) return;
		dest.getAbsoluteFile().getParentFile().mkdirs();
		Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
		if (!Util.isWindows()) UnixFileSystem.setMode(options.getMode(), dest);
	}
}
