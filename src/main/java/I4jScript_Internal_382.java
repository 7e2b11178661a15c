/*
 * Condition script that tells whether the installer is running on Windows. evaluate casts the two
 * runtime arguments to context and action, calls eval, and boxes the boolean it returns.
 */
import com.install4j.api.Util;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_382 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
    return Util.isWindows();
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.actions.InstallAction)args[1]));}
}
