/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api.context;

import java.io.File;

public interface InstallerContext extends Context {
	File getInstallationDirectory();
	void setInstallationDirectory(File dir);
	boolean isUnattended();
}
