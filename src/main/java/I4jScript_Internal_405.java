/*
 * Action script that calls InstallUtil.migrateMacApplication and returns true once it returns. Any
 * exception propagates out of evaluate instead of producing false.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_405 extends Script {
	private boolean eval(InstallerContext install4jContext, InstallAction action)
			throws Exception {
		InstallUtil.migrateMacApplication();
		return true;
	}
	
	protected Object evaluate(Object[] vars) throws Exception {
		return PrimitiveWrapper.wrap(eval((InstallerContext) vars[0], (InstallAction) vars[1]));
	}
}
