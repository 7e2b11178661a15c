/*
 * Init script for the secondary toolbar checkbox. On Windows, when the stored ToolbarOfferScreen
 * has non-empty secondary text, it labels the checkbox with that text. Otherwise, on every
 * non-Windows platform or with null or empty text, it unchecks, disables and hides the component;
 * the primary checkbox's change listener skips any invisible component.
 */
import com.install4j.api.Util;
import com.calremex.install4j.ToolbarOfferScreen;

public class I4jScript_Internal_402 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(com.install4j.api.context.Context context, com.install4j.api.formcomponents.FormComponent formComponent, com.install4j.api.formcomponents.FormEnvironment formEnvironment, javax.swing.JCheckBox checkBox) throws Exception {
      ToolbarOfferScreen screen = (ToolbarOfferScreen)context.getVariable("TOOLBAR_OFFER_SCREEN");
      String str = screen.getCheckboxTextWindowsSecondary();

      if( Util.isWindows() && str != null && str.length() > 0) {
        checkBox.setText( str );
      }
      else {
        checkBox.setSelected( false );
        formComponent.setEnabled( false );
        formComponent.setVisible( false );
      }
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.Context)args[0], (com.install4j.api.formcomponents.FormComponent)args[1], (com.install4j.api.formcomponents.FormEnvironment)args[2], (javax.swing.JCheckBox)args[3]);
        return null;
    }
}
