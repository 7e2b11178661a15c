/*
 * Screen action that records an INSTALL_STARTED install event through InstallUtil.logInstallEvent.
 * evaluate unpacks context, screen and form environment from the argument array, uses only the
 * context, and returns null because nothing is produced.
 */
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_385 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(com.install4j.api.context.InstallerContext context, com.install4j.api.screens.InstallerScreen screen, com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
        InstallUtil.logInstallEvent(context,"INSTALL_STARTED");
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.screens.InstallerScreen)args[1], (com.install4j.api.formcomponents.FormEnvironment)args[2]);
        return null;
    }
}
