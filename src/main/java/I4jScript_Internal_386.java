/*
 * Action script that has InstallUtil.setInstallationDirectory update the installation directory in
 * the context and then always reports success; evaluate casts context and action from the
 * arguments and wraps the true result.
 */
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_386 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
    InstallUtil.setInstallationDirectory(context);
    return true;
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.actions.InstallAction)args[1]));}
}
