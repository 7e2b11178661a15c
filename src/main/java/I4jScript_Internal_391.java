/*
 * Screen action that records an INSTALL_ADVANCED install event for the context. evaluate casts the
 * three runtime arguments, passes them to eval, which uses only the context, and returns null.
 */
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_391 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(com.install4j.api.context.InstallerContext context, com.install4j.api.screens.InstallerScreen screen, com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
        InstallUtil.logInstallEvent(context,"INSTALL_ADVANCED");
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.screens.InstallerScreen)args[1], (com.install4j.api.formcomponents.FormEnvironment)args[2]);
        return null;
    }
}
