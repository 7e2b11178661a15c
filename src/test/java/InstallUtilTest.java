import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calremex.install4j.InstallUtil;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

/** The rules of InstallUtil that the offers and actions rest on. */
public class InstallUtilTest extends HostFixture {
	@Test
	public void countryMatchesTheListInAnyCase() {
		// Locale.CANADA has the country code CA.
		Locale.setDefault(Locale.CANADA);
		assertTrue(InstallUtil.isInCountry("us,ca,gb,au"));
		assertTrue(InstallUtil.isInCountry("US,CA,GB"));
		assertFalse(InstallUtil.isInCountry("US,GB"));
	}

	@Test
	public void compilerVariableIsTrueOnlyWhenSetToTrue() {
		assertFalse(InstallUtil.getBooleanCompilerVariable(null, "DEBUG_WEFI"));
		assertFalse(InstallUtil.getBooleanCompilerVariable(ctx, "DEBUG_WEFI"));
		// Only "true", in any case, counts.
		ctx.setCompilerVariable("DEBUG_WEFI", "yes");
		assertFalse(InstallUtil.getBooleanCompilerVariable(ctx, "DEBUG_WEFI"));
		ctx.setCompilerVariable("DEBUG_WEFI", "TRUE");
		assertTrue(InstallUtil.getBooleanCompilerVariable(ctx, "DEBUG_WEFI"));
	}

	@Test
	public void acceptedOfferIsNotOfferedAgain() {
		assertTrue(InstallUtil.isOfferAllowed("tuneup"));
		InstallUtil.offerAccepted("tuneup");
		assertFalse(InstallUtil.isOfferAllowed("tuneup"));
		// Acceptance is kept per offer name.
		assertTrue(InstallUtil.isOfferAllowed("wefi"));
	}

	@Test
	public void firefoxProfilesFolderOnMacOnlyWhenThere() throws Exception {
		// Redirecting user.home puts the macOS profiles path under the temporary folder.
		System.setProperty("user.home", tmp.getRoot().getPath());
		os("Mac OS X");
		assertNull(InstallUtil.getFirefoxInstallPath());
		File profiles = tmp.newFolder("Library", "Application Support", "Firefox", "Profiles");
		assertEquals(profiles, InstallUtil.getFirefoxInstallPath());
		os("Linux");
		// Other systems give null even though the folder exists.
		assertNull(InstallUtil.getFirefoxInstallPath());
	}
}
