/*
 * Condition that is true only for an interactive Windows install where TOOLBAR_INSTALLED_OR_EXISTS
 * is set and none of the XobniOfferScreen, TuneUpOfferScreen or WefiOfferScreen checks allows its
 * offer. Checks run in order and the first failing one returns false, so later offer checks are
 * skipped.
 */
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.TuneUpOfferScreen;
import com.calremex.install4j.WefiOfferScreen;
import com.calremex.install4j.XobniOfferScreen;

public class I4jScript_Internal_409 extends Script {
	private boolean eval(InstallerContext install4jContext, InstallAction action)
			throws Exception {
		
		if (install4jContext.isUnattended() || !Util.isWindows()) {
			return false;
		}
		
		if (!install4jContext.getBooleanVariable("TOOLBAR_INSTALLED_OR_EXISTS")) {
			return false;
		}
		
		// Each allowed offer vetoes this condition, so it holds only when no offer screen would
		// apply.
		if (XobniOfferScreen.isXobniOfferAllowed(install4jContext)) {
			return false;
		}
		
		if (TuneUpOfferScreen.isTuneupOfferAllowed(install4jContext)) {
			return false;
		}
		
		if (WefiOfferScreen.isWefiOfferAllowed(install4jContext)) {
			return false;
		}
		
		return true;
	}
	
	protected Object evaluate(Object[] vars) throws Exception {
		return PrimitiveWrapper.wrap(eval((InstallerContext) vars[0], (InstallAction) vars[1]));
	}
}
