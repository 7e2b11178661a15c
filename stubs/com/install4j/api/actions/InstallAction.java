/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api.actions;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

public interface InstallAction {
	boolean install(InstallerContext context) throws UserCanceledException;
}
