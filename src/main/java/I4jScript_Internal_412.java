/*
 * Condition returning false when the DISABLE_OFFERS compiler variable is true or, on Windows, when
 * any of the three offer screens allows its offer; otherwise true. On other systems
 * Util.isWindows() short-circuits each test, so the offer checks never run and only DISABLE_OFFERS
 * decides.
 */
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;
import com.calremex.install4j.TuneUpOfferScreen;
import com.calremex.install4j.WefiOfferScreen;
import com.calremex.install4j.XobniOfferScreen;

public class I4jScript_Internal_412 extends Script {
	private boolean eval(InstallerContext install4jContext, InstallAction action)
			throws Exception {
		
		if (InstallUtil.getBooleanCompilerVariable(install4jContext, "DISABLE_OFFERS")) {
			return false;
		}

		// The offer checks run in order and stop at the first one allowing its offer.
		if (Util.isWindows() && XobniOfferScreen.isXobniOfferAllowed(install4jContext)) {
			return false;
		}

		if (Util.isWindows()&& TuneUpOfferScreen.isTuneupOfferAllowed(install4jContext)) {
			return false;
		}

		if (Util.isWindows() && WefiOfferScreen.isWefiOfferAllowed(install4jContext)) {
			return false;
		}
		
		return true;
	}
	
	protected Object evaluate(Object[] vars) throws Exception {
		return PrimitiveWrapper.wrap(eval((InstallerContext) vars[0], (InstallAction) vars[1]));
	}
}
