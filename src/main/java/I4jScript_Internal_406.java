/*
 * Condition script returning whether the installer runs on macOS, boxed through PrimitiveWrapper.
 * The context and action are cast but never used.
 */
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_406 extends Script {
	private boolean eval(InstallerContext install4jContext, InstallAction action)
			throws Exception {
		return Util.isMacOS();
	}
	
	protected Object evaluate(Object[] vars) throws Exception {
		return PrimitiveWrapper.wrap(eval((InstallerContext) vars[0], (InstallAction) vars[1]));
	}
}
