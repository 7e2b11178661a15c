import com.calremex.install4j.InstallUtil;
import com.calremex.install4j.TuneUpOfferScreen;
import com.calremex.install4j.WefiOfferScreen;
import com.calremex.install4j.XobniOfferScreen;
import com.install4j.api.windows.WinRegistry;
import com.install4j.runtime.installer.HostContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.wizard.StandardScreen;
import com.install4j.runtime.wizard.Wizard;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** What the tests share: the host's context and wizard, the installer log, a local server. */
public abstract class HostFixture {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private final PrintStream out = System.out, err = System.err;
	private final Locale locale = Locale.getDefault();
	private final String home = System.getProperty("user.home");
	private HttpServer server;
	protected Wizard wizard;
	protected HostContext ctx;

	@Before
	public void setUpHost() throws Exception {
		// Autoflush, so log() sees everything written so far.
		PrintStream captured = new PrintStream(log, true);
		System.setOut(captured);
		System.setErr(captured);
		wizard = new Wizard();
		ctx = new HostContext(wizard, tmp.newFolder("install"));
		((Map<?, ?>) field(WinRegistry.class, null, "values")).clear();
		// Accepted offers persist in user preferences. Clearing them lets each test start with
		// every offer allowed.
		Preferences.userNodeForPackage(InstallUtil.class).clear();
		resetOfferRules();
	}

	/** The offer screens keep their result once computed: this lets a test compute it again. */
	protected static void resetOfferRules() throws Exception {
		for (Class<?> screen : new Class<?>[] { XobniOfferScreen.class, TuneUpOfferScreen.class, WefiOfferScreen.class }) {
			Field computed = screen.getDeclaredField("isOfferAllowedComputed");
			computed.setAccessible(true);
			// The flag is static, hence the null target.
			computed.set(null, false);
		}
	}

	@After
	public void tearDownHost() {
		System.setOut(out);
		System.setErr(err);
		// os() sets this property; clearing it gives the next test the real system name.
		System.clearProperty("stubs.os.name");
		System.setProperty("user.home", home);
		Locale.setDefault(locale);
		wizard.close();
		if (server != null) server.stop(0);
	}

	protected String log() {
		return log.toString();
	}

	protected static void os(String name) {
		System.setProperty("stubs.os.name", name);
	}

	/** Runs a script as the installer does. */
	protected static Object run(Script script, Object... args) throws Exception {
		Method evaluate = script.getClass().getDeclaredMethod("evaluate", Object[].class);
		evaluate.setAccessible(true);
		try {
			// The cast passes the array as the single Object[] argument rather than spreading it
			// as varargs.
			return evaluate.invoke(script, (Object) args);
		} catch (InvocationTargetException e) {
			// Unwrapped, so a test sees the script's own exception.
			throw (Exception) e.getCause();
		}
	}

	protected static Object field(Class<?> type, Object object, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	protected static JButton button(StandardScreen screen, String name) throws Exception {
		// The button fields are private in StandardScreen and are read by name.
		return (JButton) field(StandardScreen.class, screen, name);
	}

	/** Serves the body under the path on 127.0.0.1; other paths answer 404. */
	protected String serve(String path, byte[] body) throws Exception {
		if (server == null) {
			// Port 0 picks a free port. One server is shared by every serve call in a test.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.start();
		}
		server.createContext(path, exchange -> {
			// The context matches by prefix, so only the exact path answers 200; /file/x gets 404
			// with the same body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals(path) ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	protected static byte[] shell(String body) {
		return ("#!/bin/sh\n" + body + "\n").getBytes(StandardCharsets.UTF_8);
	}

	/** A shell script that the test runs as a program. */
	protected File script(String name, String body) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), shell(body));
		// Executable, so it can be started directly; the shebang runs it with /bin/sh.
		file.setExecutable(true);
		return file;
	}
}
