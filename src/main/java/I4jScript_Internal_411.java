/*
 * Condition that returns true on macOS unless the compiler variable DISABLE_AUTO_LAUNCH reads as
 * true. In that case it returns false on every platform before the system is even checked.
 */
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_411 extends Script {
	private boolean eval(InstallerContext install4jContext, InstallAction action)
			throws Exception {
		
		if (InstallUtil.getBooleanCompilerVariable(install4jContext, "DISABLE_AUTO_LAUNCH")) {
			return false;
		}
		return Util.isMacOS();
	}
	
	protected Object evaluate(Object[] vars) throws Exception {
		return PrimitiveWrapper.wrap(eval((InstallerContext) vars[0], (InstallAction) vars[1]));
	}
}
