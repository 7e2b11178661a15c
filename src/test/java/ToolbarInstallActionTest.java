/*
 * Runs ToolbarInstallAction against served downloads and checks the result. On Windows it runs the
 * installer with the chosen options. On Mac it unzips the Safari package and hands it to a helper,
 * and unzips the Firefox extension into the profile. setUpOffer gives a ToolbarOfferScreen the
 * shared ctx before each test; the action takes only ctx, so it reads the URLs and parameters
 * through it. The served scripts write their arguments into ran, so the test can see how they were
 * called.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calremex.install4j.ToolbarInstallAction;
import com.calremex.install4j.ToolbarOfferScreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;

public class ToolbarInstallActionTest extends HostFixture {
	private ToolbarOfferScreen offer;
	private File ran;

	@Before
	public void setUpOffer() throws Exception {
		offer = new ToolbarOfferScreen();
		offer.setInstallerContext(ctx);
		offer.setFirefoxExtensionID("toolbar@example");
		ran = new File(tmp.getRoot(), "ran.txt");
	}

	/** A zip of the entries given as name, content, name, content... */
	private static byte[] zip(String... entries) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// Names sit at even indexes and contents at odd ones; an odd count of arguments throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry(entries[i]));
				zip.write(entries[i + 1].getBytes());
			}
		}
		// The bytes are read only after the try has closed the stream, because closing writes the
		// zip's central directory.
		return bytes.toByteArray();
	}

	private File firefoxProfile() throws Exception {
		// user.home is moved to the temp root, so the profile lands under ~/Library/Application
		// Support/Firefox/Profiles/default. newFolder creates every level of that path.
		System.setProperty("user.home", tmp.getRoot().getPath());
		return tmp.newFolder("Library", "Application Support", "Firefox", "Profiles", "default");
	}

	@Test
	public void windowsInstallerRunsWithTheChosenOptions() throws Exception {
		os("Windows 10");
		// The served installer writes its arguments into ran.
		offer.setWinExecToolbarDownloadURL(serve("/tb", shell("echo \"$@\" > " + ran)));
		offer.setWinExecInstallParametersCore("/S");
		offer.setWinExecInstallParametersSecondary("/SEARCH");
		offer.setWinExecInstallParametersTertiary("/HOME");
		ctx.setVariable("INSTALL_TOOLBAR_SECONDARY_OPTION", true);
		// With both options chosen, the secondary and tertiary parameters follow the core one.
		ctx.setVariable("INSTALL_TOOLBAR_TERTIARY_OPTION", true);
		assertTrue(new ToolbarInstallAction().install(ctx));
		// install can return before ran is written, so this waits up to 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && ran.length() == 0; i++) Thread.sleep(50);
		assertEquals("/S /SEARCH /HOME\n", Files.readString(ran.toPath()));
		assertEquals(100, ctx.getProgressInterface().getPercentCompleted());
	}

	@Test
	public void macInstallsTheSafariPackageAndTheFirefoxExtension() throws Exception {
		os("Mac OS X");
		File profile = firefoxProfile();
		// Each zip holds a single entry.
		offer.setSafariToolbarMacDownloadURL(serve("/sf", zip("Toolbar.pkg", "pkg")));
		offer.setFirefoxToolbarMacDownloadURL(serve("/ff", zip("install.rdf", "rdf")));
		// The helper echoes its arguments and then its own permission bits, using stat -c %a.
		ctx.setVariable("EXTF_VuzeToolbarInstaller", script("helper", "echo \"$@\" $(stat -c %a \"$0\") > " + ran));
		new ToolbarInstallAction().install(ctx);
		// Split on spaces: [0] and [1] are installer -pkg, [2] is the package path, [3] and [4]
		// are -target /, and [5] is the helper's mode.
		String[] args = Files.readString(ran.toPath()).trim().split(" ");
		assertEquals("/usr/sbin/installer -pkg", args[0] + " " + args[1]);
		// The package exists when the helper runs, so it is extracted first.
		assertTrue(args[2].endsWith("/Toolbar.pkg") && new File(args[2]).isFile());
		assertEquals("-target /", args[3] + " " + args[4]);
		assertEquals("the helper that runs the installer is writable by its owner alone", "755", args[5]);
		// The extension goes into extensions/<Firefox extension ID>/ inside the profile.
		assertEquals("rdf", Files.readString(new File(profile, "extensions/toolbar@example/install.rdf").toPath()));
	}

	@Test
	public void extractionStaysInItsFolderAndGivesOthersNoWrite() throws Exception {
		os("Mac OS X");
		File extensions = new File(firefoxProfile(), "extensions");
		// The second entry's ../ aims one level above the extension's folder.
		offer.setFirefoxToolbarMacDownloadURL(serve("/ff", zip("install.rdf", "rdf", "../climbed.rdf", "x")));
		new ToolbarInstallAction().install(ctx);
		File rdf = new File(extensions, "toolbar@example/install.rdf");
		// rwxr-xr-x is 755, so group and others have no write access.
		assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(rdf.toPath())));
		assertFalse(new File(extensions, "climbed.rdf").exists());
	}

	@Test
	public void failedDownloadsAreLogged() throws Exception {
		// The host is live but nothing is served at /missing, so each download fails.
		String missing = serve("/tb", new byte[0]).replace("/tb", "/missing");
		offer.setWinExecToolbarDownloadURL(missing);
		offer.setSafariToolbarMacDownloadURL(missing);
		offer.setFirefoxToolbarMacDownloadURL(missing);
		os("Windows 10");
		new ToolbarInstallAction().install(ctx);
		os("Mac OS X");
		firefoxProfile();
		// One run on each platform tries all three downloads; the Mac run needs the profile
		// folder.
		new ToolbarInstallAction().install(ctx);
		assertTrue(log().contains("TOOLBAR_DL_FAILED_WINEXEC\n"));
		assertTrue(log().contains("TOOLBAR_DL_FAILED_SF\n"));
		assertTrue(log().contains("TOOLBAR_DL_FAILED_FF\n"));
	}
}
