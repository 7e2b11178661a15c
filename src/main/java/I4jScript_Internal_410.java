/*
 * Logging action that, on Windows, records which offers do not apply. It also compares the
 * recorded WINEXEC_XOBNI_CHECK result with XobniOfferScreen's decision. On other systems it
 * returns at once; every path that does not throw returns true.
 */
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.InstallUtil;
import com.calremex.install4j.ToolbarOfferScreen;
import com.calremex.install4j.TuneUpOfferScreen;
import com.calremex.install4j.WefiOfferScreen;
import com.calremex.install4j.XobniOfferScreen;

public class I4jScript_Internal_410 extends Script {
	private boolean eval(InstallerContext install4jContext, InstallAction action)
			throws Exception {
		
		if (!Util.isWindows()) {
			return true;
		}
		
		if (!ToolbarOfferScreen.isToolbarOfferAllowed(install4jContext)) {
			InstallUtil.logInstallEvent(install4jContext, "TOOLBAR_EXISTS");
		}
		
		boolean wouldXobni = false;
		// The cast assumes the variable holds an Integer or null; 0 marks the check as predicting
		// the offer would apply.
		Integer xobniCheck = (Integer) install4jContext.getVariable("WINEXEC_XOBNI_CHECK");
		if (xobniCheck != null) {
			if (xobniCheck == 0) {
				wouldXobni = true;
			}
		}
		// only 0 and 1 are valid results of the check
		if (xobniCheck == null || (xobniCheck != 0 && xobniCheck != 1)) {
			// Logged when the value is missing or outside 0 and 1, for example null or 2; a value
			// of 1 logs nothing here.
			InstallUtil.logInstallEvent(install4jContext, "XOBNI_TEST_FAILED");
		}
		// Outcomes: not allowed with 0 logs DOES_NOT_APPLY and WOULD_APPLY. Not allowed with any
		// other value logs only DOES_NOT_APPLY. Allowed with anything but 0 logs WOULD_NOT_APPLY,
		// and allowed with 0 logs nothing.
		if (!XobniOfferScreen.isXobniOfferAllowed(install4jContext)) {
			InstallUtil.logInstallEvent(install4jContext, "XOBNI_DOES_NOT_APPLY");
			if (wouldXobni) {
				InstallUtil.logInstallEvent(install4jContext, "XOBNI_WOULD_APPLY");
			}
		} else {
			if (!wouldXobni) {
				InstallUtil.logInstallEvent(install4jContext, "XOBNI_WOULD_NOT_APPLY");
			}
		}
		if (!TuneUpOfferScreen.isTuneupOfferAllowed(install4jContext)) {
			InstallUtil.logInstallEvent(install4jContext, "TUNEUP_DOES_NOT_APPLY");
		}
		if (!WefiOfferScreen.isWefiOfferAllowed(install4jContext)) {
			InstallUtil.logInstallEvent(install4jContext, "WEFI_DOES_NOT_APPLY");
		}

		return true;
	}
	
	protected Object evaluate(Object[] vars) throws Exception {
		return PrimitiveWrapper.wrap(eval((InstallerContext) vars[0], (InstallAction) vars[1]));
	}
}
