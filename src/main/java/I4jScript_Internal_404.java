/*
 * Action script that sets the progress to 5 percent, then has InstallUtil shut down a running
 * client instance. It returns true whenever that call returns normally; exceptions propagate.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;

public class I4jScript_Internal_404 extends Script {
	private boolean eval(InstallerContext install4jContext, InstallAction action)
			throws Exception {

		install4jContext.getProgressInterface().setPercentCompleted(5);
		InstallUtil.shutdownRunningClientInstance(install4jContext);
		return true;
	}
	
	protected Object evaluate(Object[] vars) throws Exception {
		return PrimitiveWrapper.wrap(eval((InstallerContext) vars[0], (InstallAction) vars[1]));
	}
}
