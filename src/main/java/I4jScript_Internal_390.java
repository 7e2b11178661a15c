/*
 * Activation script for a plain wizard screen: it hides the Cancel button and applies
 * InstallUtil's wizard colors to the envelope fetched from the context. Unlike the agreement
 * screen, nothing here is wrapped in a try block, so failures reach the caller.
 */
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_390 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(com.install4j.api.context.InstallerContext context, com.install4j.api.screens.InstallerScreen screen, com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
    context.getWizardContext().setCancelButtonVisible(false);
    InstallUtil.setWizardColors( InstallUtil.getScreenEnvelope(context) );
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.screens.InstallerScreen)args[1], (com.install4j.api.formcomponents.FormEnvironment)args[2]);
        return null;
    }
}
