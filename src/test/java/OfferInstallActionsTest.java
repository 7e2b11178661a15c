/*
 * Each test serves one installer, points the Xobni, TuneUp and Wefi offer screens at it and runs
 * the three install actions in turn on the shared ctx. It then checks the outcome line each action
 * logs and whether the offers stay open. install returns true for a succeeding installer, a
 * failing one and a missing download alike, so the outcome shows only in the log and in
 * isOfferAllowed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calremex.install4j.InstallUtil;
import com.calremex.install4j.TuneUpInstallAction;
import com.calremex.install4j.TuneUpOfferScreen;
import com.calremex.install4j.WefiInstallAction;
import com.calremex.install4j.WefiOfferScreen;
import com.calremex.install4j.XobniInstallAction;
import com.calremex.install4j.XobniOfferScreen;

import org.junit.Test;

/** The Xobni, TuneUp and Wefi install actions, each behind its offer screen. */
public class OfferInstallActionsTest extends HostFixture {
	/**
	 * The casts below show that each screen, once given ctx, stores itself there under its
	 * SCREEN_ID. install gets nothing but ctx, so it must find its URL there, and the screens have
	 * to be set up before the actions run.
	 */
	private void installFrom(String url) throws Exception {
		os("Windows 10");
		new XobniOfferScreen().setInstallerContext(ctx);
		new TuneUpOfferScreen().setInstallerContext(ctx);
		new WefiOfferScreen().setInstallerContext(ctx);
		((XobniOfferScreen) ctx.getVariable(XobniOfferScreen.SCREEN_ID)).setWindowsXobniDownloadUrl(url);
		((TuneUpOfferScreen) ctx.getVariable(TuneUpOfferScreen.SCREEN_ID)).setWindowsTuneupDownloadUrl(url);
		((WefiOfferScreen) ctx.getVariable(WefiOfferScreen.SCREEN_ID)).setWindowsWefiDownloadUrl(url);
		assertTrue(new XobniInstallAction().install(ctx));
		assertTrue(new TuneUpInstallAction().install(ctx));
		assertTrue(new WefiInstallAction().install(ctx));
	}

	private void assertLogged(String outcome) {
		for (String offer : new String[] { "XOBNI", "TUNEUP", "WEFI" }) {
			// The trailing newline makes this match a whole log line, not the start of a longer
			// one.
			assertTrue(offer + outcome, log().contains(offer + outcome + "\n"));
		}
	}

	@Test
	public void installerThatSucceedsRecordsTheAcceptedOffer() throws Exception {
		// The served script succeeds only when its first argument is /S or it has no arguments;
		// any other first argument makes the test fail with a non-zero exit.
		installFrom(serve("/ok", shell("[ \"$1\" = /S ] || [ -z \"$1\" ]")));
		assertLogged("_INSTALL_SUCCEEDED");
		// The OR is false only when both tuneup and wefi are closed, so a successful install
		// records each offer as accepted.
		assertEquals(false, InstallUtil.isOfferAllowed("tuneup") || InstallUtil.isOfferAllowed("wefi"));
	}

	@Test
	public void installerThatFailsLeavesTheOfferOpen() throws Exception {
		// A non-zero exit code is what the actions log as _INSTALL_FAILED.
		installFrom(serve("/fail", shell("exit 3")));
		assertLogged("_INSTALL_FAILED");
		// The AND is true only when both offers are still allowed, so a failed install does not
		// count as accepting.
		assertEquals(true, InstallUtil.isOfferAllowed("tuneup") && InstallUtil.isOfferAllowed("wefi"));
	}

	@Test
	public void failedDownloadIsLogged() throws Exception {
		// The URL keeps a live host but points at /missing, where nothing is served, so only the
		// download fails.
		installFrom(serve("/ok", new byte[0]).replace("/ok", "/missing"));
		assertLogged("_DL_FAILED_WINEXEC");
	}
}
