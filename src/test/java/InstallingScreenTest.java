import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.install4j.runtime.beans.screens.SystemScreen;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.junit.Test;

/** The installing screen and the actions that run on it. */
public class InstallingScreenTest extends HostFixture {
	private JComponent showInstallingScreen() throws Exception {
		SystemScreen screen = new SystemScreen(ctx.getProgressDisplay());
		JComponent panel = screen.createComponent();
		// Script 403 builds the screen's content when the screen activates.
		wizard.open(panel, () -> run(new I4jScript_Internal_403(), ctx, screen), () -> true);
		return panel;
	}

	@Test
	public void logoHeadingsAndProgressAtTheBottom() throws Exception {
		File logo = tmp.newFile("logo.png");
		// The image size matches the one in the variable's name.
		ImageIO.write(new BufferedImage(128, 132, BufferedImage.TYPE_INT_RGB), "png", logo);
		ctx.setVariable("EXTF_vuze_logo_128x132.png", logo);
		BorderLayout layout = (BorderLayout) showInstallingScreen().getLayout();
		ProgressDisplay progress = ctx.getProgressDisplay();
		assertSame(progress, layout.getLayoutComponent(BorderLayout.SOUTH));
		assertTrue(progress.getComponent(0) instanceof JProgressBar);
		JPanel content = (JPanel) layout.getLayoutComponent(BorderLayout.CENTER);
		JLabel image = (JLabel) content.getComponent(0);
		assertEquals(logo.getPath(), ((ImageIcon) image.getIcon()).getDescription());
		String[] texts = { "Find", "Search for anything.", "Download", "Download with one click.", "Play", "Play on any screen - PC, Mac, iPhone, iPod, TV." };
		for (int i = 0; i < texts.length; i++) {
			JLabel label = (JLabel) content.getComponent(i + 1);
			assertEquals(texts[i], label.getText());
			Font font = image.getFont();
			// Even entries are headings, bold and 8 points larger than the image label's font (12
			// becomes 20). Odd entries keep that font.
			assertEquals(i % 2 == 0 ? new Font(font.getFamily(), Font.BOLD, font.getSize() + 8) : font, label.getFont());
		}
	}

	@Test
	public void missingLogoShowsTheErrorAndKeepsTheContent() throws Exception {
		JComponent panel = showInstallingScreen();
		// Without the logo variable the failure is reported through showException, and the content
		// panel is not added.
		assertTrue(log().contains("EXCEPTION:\njava.lang.NullPointerException"));
		assertEquals(1, panel.getComponentCount());
		assertSame(ctx.getProgressDisplay(), panel.getComponent(0));
	}

	@Test
	public void runningClientIsShutDown() throws Exception {
		File client = new File(ctx.getInstallationDirectory(), "client");
		// A copy of sleep inside the installation directory, so its command path starts with that
		// directory.
		Files.copy(new File("/bin/sleep").toPath(), client.toPath());
		Process process = new ProcessBuilder(client.getPath(), "60").start();
		// Waits up to 5 s (500 × 10 ms) until the process reports the copied path; until then the
		// shutdown filter would not find it.
		for (int i = 0; i < 500 && !process.info().command().orElse("").equals(client.getPath()); i++) Thread.sleep(10);
		run(new I4jScript_Internal_404(), ctx, null);
		assertEquals(5, ctx.getProgressInterface().getPercentCompleted());
		assertFalse(process.isAlive());
	}

	@Test
	public void macApplicationMovesIntoTheApplicationsFolder() throws Exception {
		os("Mac OS X");
		File applications = tmp.newFolder("Applications");
		// The app's own folder sits inside Applications, so its parent is Applications.
		File own = tmp.newFolder("Applications", "App");
		new File(own, "App.app/Contents").mkdirs();
		new File(own, "Other.app").mkdir();
		// An Other.app already in Applications must not be replaced, so the copy in the own folder
		// stays.
		new File(applications, "Other.app").mkdir();
		ctx.setInstallationDirectory(own);
		// On macOS, script 386 moves the installation directory up to Applications and records the
		// own folder for script 405.
		run(new I4jScript_Internal_386(), ctx, null);
		assertEquals(applications, ctx.getInstallationDirectory());
		run(new I4jScript_Internal_405(), ctx, null);
		assertTrue(new File(applications, "App.app/Contents").isDirectory());
		assertFalse(new File(own, "App.app").exists());
		assertTrue(new File(own, "Other.app").exists());
	}
}
