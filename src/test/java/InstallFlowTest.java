import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.install4j.runtime.installer.frontend.ScreenEnvelope;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.junit.Test;

/** The license screen, the install events and the installation directory. */
public class InstallFlowTest extends HostFixture {
	@Test
	public void licenseScreenAgreesAndOffersCustomizing() throws Exception {
		ScreenEnvelope envelope = wizard.open(new JPanel(), () -> {
			// The script runs twice, as on a screen shown again, and must still leave a single
			// checkbox.
			run(new I4jScript_Internal_384(), ctx, null, null);
			run(new I4jScript_Internal_384(), ctx, null, null);
		}, () -> true);
		JButton forward = button(envelope, "btnForward");
		assertEquals("I Agree", forward.getText());
		assertTrue(forward.getFont().isBold());
		// The checkbox sits in the row two levels above the forward button, as its first child.
		Container row = forward.getParent().getParent();
		JCheckBox customize = (JCheckBox) row.getComponent(0);
		assertEquals("Customize installation", customize.getText());
		assertEquals(1, Arrays.stream(row.getComponents()).filter(c -> c instanceof JCheckBox).count());
		customize.doClick();
		assertEquals(true, ctx.getVariable("CUSTOMIZE_INSTALL"));
		assertFalse(button(envelope, "btnCancel").isVisible());
	}

	@Test
	public void installEventsAreLogged() throws Exception {
		run(new I4jScript_Internal_385(), ctx, null, null);
		run(new I4jScript_Internal_391(), ctx, null, null);
		run(new I4jScript_Internal_408(), ctx, null);
		// The three events must appear in this order, one per line.
		assertTrue(log().contains("INSTALL_STARTED\nINSTALL_ADVANCED\nINSTALL_COMPLETED\n"));
	}

	@Test
	public void directoryThatCannotBeCreatedForcesCustomizing() throws Exception {
		// The parent is a plain file, so the directory cannot be created.
		ctx.setInstallationDirectory(new File(tmp.newFile("plain"), "App"));
		run(new I4jScript_Internal_386(), ctx, null);
		run(new I4jScript_Internal_387(), ctx, null);
		assertEquals(true, run(new I4jScript_Internal_389(), ctx, null));
		// 388 and 389 give opposite answers.
		assertEquals(false, run(new I4jScript_Internal_388(), ctx, null));
	}

	@Test
	public void newDirectoryKeepsTheDefaultPath() throws Exception {
		// The directory does not exist yet, but its parent can be created.
		File dir = new File(tmp.getRoot(), "new/App");
		ctx.setInstallationDirectory(dir);
		run(new I4jScript_Internal_386(), ctx, null);
		run(new I4jScript_Internal_387(), ctx, null);
		assertEquals(dir, ctx.getInstallationDirectory());
		assertNull(ctx.getVariable("CUSTOMIZE_INSTALL"));
		assertEquals(true, run(new I4jScript_Internal_388(), ctx, null));
		assertEquals(false, run(new I4jScript_Internal_389(), ctx, null));
	}

	@Test
	public void directoryScreenIsWhiteWithoutCancel() throws Exception {
		ScreenEnvelope envelope = wizard.open(new JPanel(), () -> run(new I4jScript_Internal_390(), ctx, null, null), () -> true);
		JButton forward = button(envelope, "btnForward");
		assertFalse(button(envelope, "btnCancel").isVisible());
		// The envelope, its first child and the button row must all be white.
		for (Component c : new Component[] { envelope, envelope.getComponent(0), forward.getParent() }) {
			assertEquals(Color.WHITE, c.getBackground());
		}
	}
}
