/*
 * Checks when the Xobni, TuneUp and Wefi offers apply, given the Outlook version and mail data,
 * the locale and user.language, registry entries, product folders, earlier acceptance and debug
 * flags. It also checks scripts 409, 410 and 412, which act on those rules. The helpers xobni,
 * tuneup and wefi call resetOfferRules before asking, because resultIsKeptOnceComputed shows that
 * an answer is kept once computed. Registry keys compare without regard to case or a trailing
 * backslash, so "MAILTO" and "mailto", or "CurVer" and "CurVer\\", name the same entry.
 */
import static com.install4j.api.windows.RegistryRoot.HKEY_CLASSES_ROOT;
import static com.install4j.api.windows.RegistryRoot.HKEY_LOCAL_MACHINE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calremex.install4j.InstallUtil;
import com.calremex.install4j.TuneUpOfferScreen;
import com.calremex.install4j.WefiOfferScreen;
import com.calremex.install4j.XobniOfferScreen;
import com.install4j.api.windows.WinRegistry;

import java.io.File;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/** Which of the Xobni, TuneUp and Wefi offers apply, and the scripts that act on that. */
public class OfferRulesTest extends HostFixture {
	@Before
	public void setUpWindows() {
		os("Windows 10");
		// The default Locale is global JVM state, so each test starts from the US country.
		Locale.setDefault(Locale.US);
	}

	private boolean xobni() throws Exception {
		// Without this reset, a second call would return the first answer whatever the registry,
		// locale or variables now hold.
		resetOfferRules();
		return XobniOfferScreen.isXobniOfferAllowed(ctx);
	}

	private boolean tuneup() throws Exception {
		resetOfferRules();
		return TuneUpOfferScreen.isTuneupOfferAllowed(ctx);
	}

	private boolean wefi() throws Exception {
		resetOfferRules();
		return WefiOfferScreen.isWefiOfferAllowed(ctx);
	}

	/** A folder that the offer rules look for under its Windows path, made non-empty for the test. */
	private static File windowsFolder(String path) {
		File folder = new File(path);
		// mkdirs also creates the folder itself, and the "installed" child makes it non-empty.
		new File(folder, "installed").mkdirs();
		return folder;
	}

	private static void delete(File folder) {
		// Only direct children are removed, and File.delete fails on a non-empty folder, so this
		// handles one level, as made by windowsFolder or with mail.pst.
		for (File child : folder.listFiles()) child.delete();
		folder.delete();
	}

	@Test
	public void xobniNeedsOutlookWithMailData() throws Exception {
		// user.language is a process-wide property, so it is saved here and restored in finally.
		String language = System.getProperty("user.language");
		WinRegistry.setValue(HKEY_CLASSES_ROOT, "Outlook.Application\\CurVer", "", "Outlook.Application.12");
		WinRegistry.setValue(HKEY_CLASSES_ROOT, "MAILTO\\shell\\open\\command", "", "\"C:\\Office12\\OUTLOOK.EXE\" -c IPM.Note /m \"%1\"");
		// Outlook 12 registered as the mailto handler is not enough on its own; the mail data is
		// still missing.
		assertFalse(xobni());
		File data = windowsFolder(new File(System.getenv("APPDATA")).getParentFile().getAbsolutePath() + "\\Local\\Microsoft\\Outlook");
		new File(data, "mail.pst").createNewFile();
		File xobni_folder = null;
		try {
			assertTrue(xobni());
			// The trailing backslash still names the CurVer key: version .14 is refused, while .11
			// and .12 are allowed.
			WinRegistry.setValue(HKEY_CLASSES_ROOT, "Outlook.Application\\CurVer\\", "", "Outlook.Application.14");
			assertFalse(xobni());
			WinRegistry.setValue(HKEY_CLASSES_ROOT, "Outlook.Application\\CurVer\\", "", "Outlook.Application.11");
			assertTrue(xobni());
			Locale.setDefault(Locale.GERMANY);
			System.setProperty("user.language", "de");
			assertFalse(xobni());
			// The default Locale is still GERMANY here, yet user.language en alone brings the
			// offer back.
			System.setProperty("user.language", "en");
			assertTrue(xobni());
			// The lowercase key replaces the earlier "MAILTO" value, so Thunderbird is now the
			// mail handler and the offer is refused.
			WinRegistry.setValue(HKEY_CLASSES_ROOT, "mailto\\shell\\open\\command", "", "thunderbird.exe -compose \"%1\"");
			assertFalse(xobni());
			WinRegistry.setValue(HKEY_CLASSES_ROOT, "mailto\\shell\\open\\command", "", "outlook.exe \"%1\"");
			// Outlook is the handler again, but an existing Xobni folder now blocks the offer.
			xobni_folder = windowsFolder("c:\\Program Files\\Xobni\\");
			assertFalse(xobni());
		} finally {
			System.setProperty("user.language", language);
			delete(data);
			if (xobni_folder != null) delete(xobni_folder);
		}
	}

	@Test
	public void tuneupNeedsCountryAndITunesOnce() throws Exception {
		// With no iTunes Player entry in HKLM, the offer is refused.
		assertFalse(tuneup());
		WinRegistry.setValue(HKEY_LOCAL_MACHINE, "SOFTWARE\\Apple Computer, Inc.\\iTunes\\Player", "Version", "9");
		assertTrue(tuneup());
		Locale.setDefault(new Locale("pt", "BR"));
		// The US locale allows it, but Brazil does not.
		assertFalse(tuneup());
		Locale.setDefault(Locale.UK);
		// With the UK locale, an existing TuneUpMedia folder refuses the offer.
		File tuneup_folder = windowsFolder("c:\\Program Files\\TuneUpMedia\\");
		try {
			assertFalse(tuneup());
		} finally {
			delete(tuneup_folder);
		}
		InstallUtil.offerAccepted("tuneup");
		// After offerAccepted("tuneup") the offer stays refused, the same acceptance mark that a
		// successful install sets.
		assertFalse(tuneup());
	}

	@Test
	public void wefiNeedsItsCheckTheUsAndNoEarlierAccept() throws Exception {
		assertFalse(wefi());
		// A WINEXEC_WEFI_CHECK of 0 counts as the check passing; an unset check refuses the offer.
		ctx.setVariable("WINEXEC_WEFI_CHECK", 0);
		assertTrue(wefi());
		Locale.setDefault(Locale.CANADA);
		// Canada refuses Wefi even with the check passing.
		assertFalse(wefi());
		Locale.setDefault(Locale.US);
		InstallUtil.offerAccepted("wefi");
		assertFalse(wefi());
	}

	@Test
	public void debugVariablesAllowTheOffersAnywhere() throws Exception {
		os("Linux");
		assertFalse(xobni() || wefi());
		// On Linux the DEBUG_XOBNI and DEBUG_WEFI compiler variables turn both offers on.
		ctx.setCompilerVariable("DEBUG_XOBNI", "true");
		ctx.setCompilerVariable("DEBUG_WEFI", "true");
		assertTrue(xobni() && wefi());
	}

	@Test
	public void resultIsKeptOnceComputed() throws Exception {
		ctx.setVariable("WINEXEC_WEFI_CHECK", 0);
		assertTrue(wefi());
		ctx.setVariable("WINEXEC_WEFI_CHECK", 1);
		// There is no reset before this call, so the kept true wins over the failing check of 1.
		assertTrue(WefiOfferScreen.isWefiOfferAllowed(ctx));
	}

	@Test
	public void script409HoldsWhenTheToolbarIsThereAndNoOfferApplies() throws Exception {
		// With no toolbar and the defaults, 409 is false.
		assertEquals(false, run(new I4jScript_Internal_409(), ctx, null));
		ctx.setVariable("TOOLBAR_INSTALLED_OR_EXISTS", true);
		// 409 holds once the toolbar is installed or exists and no offer applies.
		assertEquals(true, run(new I4jScript_Internal_409(), ctx, null));
		ctx.setUnattended(true);
		// Unattended mode makes 409 false.
		assertEquals(false, run(new I4jScript_Internal_409(), ctx, null));
		ctx.setUnattended(false);
		ctx.setVariable("WINEXEC_WEFI_CHECK", 0);
		resetOfferRules();
		// The reset lets the passing Wefi check take effect, so an offer applies and 409 is false.
		assertEquals(false, run(new I4jScript_Internal_409(), ctx, null));
	}

	@Test
	public void script410LogsTheOffersThatDoNotApply() throws Exception {
		os("Linux");
		run(new I4jScript_Internal_410(), ctx, null);
		// On Linux, 410 logs no line containing APPLY.
		assertFalse(log().contains("APPLY"));
		os("Windows 10");
		ctx.setVariable("WINEXEC_TOOLBAR_CHECK", -1);
		run(new I4jScript_Internal_410(), ctx, null);
		// A toolbar check of -1 logs TOOLBAR_EXISTS. With no Xobni check set, XOBNI_TEST_FAILED
		// follows, then one DOES_NOT_APPLY line for each offer in this order.
		assertTrue(log().contains("TOOLBAR_EXISTS\nXOBNI_TEST_FAILED\nXOBNI_DOES_NOT_APPLY\nTUNEUP_DOES_NOT_APPLY\nWEFI_DOES_NOT_APPLY\n"));
	}

	@Test
	public void script410ComparesTheXobniCheckWithTheRule() throws Exception {
		ctx.setVariable("WINEXEC_XOBNI_CHECK", 0);
		run(new I4jScript_Internal_410(), ctx, null);
		// The rule refuses Xobni (no Outlook set up), while a check of 0 would allow it; the
		// rule's answer is logged first, then the check's.
		assertTrue(log().contains("XOBNI_DOES_NOT_APPLY\nXOBNI_WOULD_APPLY\n"));
		assertFalse(log().contains("XOBNI_TEST_FAILED"));
		ctx.setVariable("WINEXEC_XOBNI_CHECK", 1);
		ctx.setCompilerVariable("DEBUG_XOBNI", "true");
		resetOfferRules();
		run(new I4jScript_Internal_410(), ctx, null);
		// DEBUG_XOBNI turns the rule true, and a check of 1 logs WOULD_NOT_APPLY.
		assertTrue(log().contains("XOBNI_WOULD_NOT_APPLY\n"));
	}

	@Test
	public void script412FollowsTheOffersAndTheDisableFlag() throws Exception {
		// With no offer applying, 412 is true.
		assertEquals(true, run(new I4jScript_Internal_412(), ctx, null));
		ctx.setVariable("WINEXEC_WEFI_CHECK", 0);
		resetOfferRules();
		// Once Wefi applies, 412 is false.
		assertEquals(false, run(new I4jScript_Internal_412(), ctx, null));
		os("Linux");
		// On Linux the offers do not apply, so 412 is true again.
		assertEquals(true, run(new I4jScript_Internal_412(), ctx, null));
		ctx.setCompilerVariable("DISABLE_OFFERS", "true");
		// DISABLE_OFFERS makes 412 false even with no offer applying.
		assertEquals(false, run(new I4jScript_Internal_412(), ctx, null));
	}
}
