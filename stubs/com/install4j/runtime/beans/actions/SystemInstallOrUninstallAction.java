/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.beans.actions;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

public abstract class SystemInstallOrUninstallAction implements InstallAction {
	protected abstract boolean execute(Context context) throws UserCanceledException;

	public boolean install(InstallerContext context) throws UserCanceledException {
		return execute(context);
	}
}
