/*
 * Platform condition that is true only on Windows; evaluate takes the context and action from the
 * argument array, passes them to eval, which ignores both, and wraps the answer with
 * PrimitiveWrapper.
 */
import com.install4j.api.Util;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_383 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
        return Util.isWindows();
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.actions.InstallAction)args[1]));}
}
