import static com.install4j.api.windows.RegistryRoot.HKEY_CLASSES_ROOT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calremex.install4j.Downloader;
import com.calremex.install4j.FileAssociationAction;
import com.calremex.install4j.SilentExecutableAction;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.windows.WinRegistry;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The file type, silent program and download actions. */
public class ActionsTest extends HostFixture {
	private boolean associate() throws Exception {
		FileAssociationAction action = new FileAssociationAction();
		action.setExtension("abc");
		action.setKey("Abc.File");
		action.setAssocName("Abc Document");
		action.setContentType("application/x-abc");
		// A relative program is resolved against the installation directory.
		action.setExecFile(new File("App.exe"));
		return action.install(ctx);
	}

	@Test
	public void fileTypeIsRegisteredOnWindows() throws Exception {
		os("Windows 10");
		assertTrue(associate());
		String exe = new File(ctx.getInstallationDirectory(), "App.exe").getAbsolutePath();
		assertEquals("Abc.File", WinRegistry.getValue(HKEY_CLASSES_ROOT, ".abc", ""));
		assertEquals("Abc Document", WinRegistry.getValue(HKEY_CLASSES_ROOT, "Abc.File", ""));
		assertEquals("application/x-abc", WinRegistry.getValue(HKEY_CLASSES_ROOT, "Abc.File\\Content Type", ""));
		// ",0" picks the first icon in the program.
		assertEquals(exe + ",0", WinRegistry.getValue(HKEY_CLASSES_ROOT, "Abc.File\\DefaultIcon", ""));
		assertEquals("open", WinRegistry.getValue(HKEY_CLASSES_ROOT, "Abc.File\\shell", ""));
		// Both paths are quoted so spaces in either survive.
		assertEquals("\"" + exe + "\" \"%1\"", WinRegistry.getValue(HKEY_CLASSES_ROOT, "Abc.File\\shell\\open\\command", ""));
	}

	@Test
	public void fileTypeIsLeftAloneElsewhere() throws Exception {
		os("Mac OS X");
		// On other systems the action still reports success but writes no keys.
		assertTrue(associate());
		assertFalse(WinRegistry.keyExists(HKEY_CLASSES_ROOT, ".abc"));
	}

	@Test
	public void silentProgramsExitValueIsStored() throws Exception {
		SilentExecutableAction action = new SilentExecutableAction();
		// The script exits with the sum of its arguments, 3 + 4 = 7. The action stores that exit
		// value under the key.
		action.setExecutableFile(new ExternalFile(script("setup", "exit $(($1 + $2))").getPath()));
		action.setParameters("3 4");
		action.setExitValueKey("SETUP_EXIT");
		assertTrue(action.install(ctx));
		assertEquals(7, ctx.getVariable("SETUP_EXIT"));
		action.setExecutableFile(new ExternalFile(new File(tmp.getRoot(), "missing").getPath()));
		// A missing executable makes the action report failure.
		assertFalse(action.install(ctx));
	}

	@Test
	public void downloadReportsProgressToTheEnd() throws Exception {
		byte[] body = new byte[100 * 1024];
		// A nonzero last byte makes a truncated file differ from the body.
		body[body.length - 1] = 42;
		List<Integer> progress = new ArrayList<>();
		File file = tmp.newFile("download");
		assertTrue(Downloader.downloadFromURL(serve("/file", body), file, progress::add));
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		// The last progress report must be exactly 100.
		assertEquals(100, (int) progress.get(progress.size() - 1));
	}

	@Test
	public void failedDownloadGivesNoFile() throws Exception {
		// No context serves /missing, so the server answers 404.
		String missing = serve("/file", new byte[0]).replace("/file", "/missing");
		assertFalse(Downloader.downloadFromURL(missing, tmp.newFile("missing")));
		assertNull(Downloader.downloadToTempFile(missing, "missing"));
		int port;
		// The socket is closed before use, so nothing listens on that port and the connection is
		// refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertNull(Downloader.downloadToTempFile("http://127.0.0.1:" + port + "/file", "refused"));
	}
}
