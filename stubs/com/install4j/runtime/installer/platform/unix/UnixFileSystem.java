/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.installer.platform.unix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

public class UnixFileSystem {
	public static void setMode(String octal, File file) throws IOException {
		int mode = Integer.parseInt(octal, 8);
		Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
		// the permissions come in the order of the bits: owner read first, others execute last
		for (PosixFilePermission permission : PosixFilePermission.values()) {
			if ((mode & (0400 >> permission.ordinal())) != 0) permissions.add(permission);
		}
		Files.setPosixFilePermissions(file.toPath(), permissions);
	}
}
