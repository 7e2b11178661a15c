/*
 * Form component init script that hides the component on macOS and leaves it unchanged on every
 * other platform; the context, form environment and checkbox arguments are cast in evaluate but
 * not otherwise used.
 */
import com.install4j.api.Util;

public class I4jScript_Internal_392 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(com.install4j.api.context.Context context, com.install4j.api.formcomponents.FormComponent formComponent, com.install4j.api.formcomponents.FormEnvironment formEnvironment, javax.swing.JCheckBox checkBox) throws Exception {
    if (Util.isMacOS()) {
      formComponent.setVisible(false);
    }
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.Context)args[0], (com.install4j.api.formcomponents.FormComponent)args[1], (com.install4j.api.formcomponents.FormEnvironment)args[2], (javax.swing.JCheckBox)args[3]);
        return null;
    }
}
