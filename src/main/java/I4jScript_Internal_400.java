/*
 * Form component init script that points the HTML EULA component at the toolbar license for the
 * current platform, taken from the ToolbarOfferScreen stored under TOOLBAR_OFFER_SCREEN: the
 * Windows EULA on Windows and the OS X one otherwise. The form component must be an
 * HTMLEulaComponent or the cast throws.
 */
import com.install4j.api.Util;
import com.calremex.install4j.HTMLEulaComponent;
import com.calremex.install4j.ToolbarOfferScreen;

public class I4jScript_Internal_400 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(com.install4j.api.context.Context context, com.install4j.api.formcomponents.FormComponent formComponent, com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
    ToolbarOfferScreen screen = (ToolbarOfferScreen)context.getVariable("TOOLBAR_OFFER_SCREEN");
    ((HTMLEulaComponent)formComponent).setLicenseFile( Util.isWindows() ? screen.getToolbarEulaWindows() : screen.getToolbarEulaOSX() );
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.Context)args[0], (com.install4j.api.formcomponents.FormComponent)args[1], (com.install4j.api.formcomponents.FormEnvironment)args[2]);
        return null;
    }
}
