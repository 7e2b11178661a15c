/*
 * Builds a ToolbarOfferScreen the way the installer does: its texts and ID, a label, an HTML EULA,
 * the main toolbar check box with URL text and two option boxes under fixed ids, each writing a
 * variable. It then exercises the scripts wired to it. setUpOffer creates the screen's components,
 * takes each box's JCheckBox and runs script 401 on the main box; the tests show this links the
 * main box to the options and stores it as TOOLBAR_EULA_CHECKBOX. A CheckboxComponent's
 * checkCompleted writes its box's state into its variable. Scripts 397 and 398 then decide from
 * the offer's state and FINISH_BUTTON_CLICKED whether the offer was accepted or declined.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calremex.install4j.CheckboxWithUrlTextComponent;
import com.calremex.install4j.HTMLEulaComponent;
import com.calremex.install4j.ToolbarOfferScreen;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.beans.formcomponents.CheckboxComponent;
import com.install4j.runtime.beans.formcomponents.LabelComponent;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;

import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.Before;
import org.junit.Test;

/** The toolbar offer screen with its form components and scripts, set up as the installer does. */
public class ToolbarOfferTest extends HostFixture {
	private ToolbarOfferScreen offer;
	private LabelComponent label;
	private HTMLEulaComponent eula;
	private CheckboxWithUrlTextComponent toolbar;
	private CheckboxComponent secondary, tertiary;
	private JCheckBox main, box2, box3;
	private FormEnvironment environment;

	@Before
	public void setUpOffer() throws Exception {
		os("Windows 10");
		offer = new ToolbarOfferScreen();
		offer.setInstallerContext(ctx);
		offer.setCheckboxTextWindowsPrimary("Install the ${compiler:TOOLBAR} Toolbar");
		offer.setCheckboxTextWindowsSecondary("Default search");
		offer.setToolbarIDWindows("tb_win");
		// TOOLBAR is set after the text that names it, yet mainBoxControlsTheOptions finds
		// "Install the Example Toolbar", so the placeholder is expanded later, when the text is
		// shown.
		ctx.setCompilerVariable("TOOLBAR", "Example");
		label = offer.addFormComponent("label", new LabelComponent());
		eula = offer.addFormComponent("eula", new HTMLEulaComponent());
		toolbar = offer.addFormComponent("2346", new CheckboxWithUrlTextComponent());
		toolbar.setVariableName("INSTALL_TOOLBAR");
		secondary = offer.addFormComponent("2348", new CheckboxComponent());
		secondary.setVariableName("INSTALL_TOOLBAR_SECONDARY_OPTION");
		tertiary = offer.addFormComponent("2591", new CheckboxComponent());
		tertiary.setVariableName("INSTALL_TOOLBAR_TERTIARY_OPTION");
		offer.createComponent();
		environment = offer.getFormEnvironment();
		main = (JCheckBox) toolbar.getConfigurationObject();
		box2 = (JCheckBox) secondary.getConfigurationObject();
		box3 = (JCheckBox) tertiary.getConfigurationObject();
		// Script 401 gets the main component, the form environment and its JCheckBox.
		run(new I4jScript_Internal_401(), ctx, toolbar, environment, main);
	}

	@Test
	public void offerAllowedOnWindowsUnlessTheToolbarIsThere() throws Exception {
		assertEquals(true, run(new I4jScript_Internal_395(), ctx, offer));
		// When it allows the offer, 395 also records that the toolbar is neither installed nor
		// present.
		assertEquals(false, ctx.getVariable("TOOLBAR_INSTALLED_OR_EXISTS"));
		// A toolbar check of -1 means the toolbar exists: the offer is refused and the variable
		// turns true.
		ctx.setVariable("WINEXEC_TOOLBAR_CHECK", -1);
		assertEquals(false, run(new I4jScript_Internal_395(), ctx, offer));
		assertEquals(true, ctx.getVariable("TOOLBAR_INSTALLED_OR_EXISTS"));
		ctx.setCompilerVariable("DEBUG_TOOLBAR", "true");
		// DEBUG_TOOLBAR allows the offer despite the existing toolbar.
		assertEquals(true, run(new I4jScript_Internal_395(), ctx, offer));
	}

	@Test
	public void offerAllowedOnMacNotOnLinux() throws Exception {
		os("Mac OS X");
		// Mac needs no Windows check, but Linux is refused.
		assertEquals(true, run(new I4jScript_Internal_395(), ctx, offer));
		os("Linux");
		assertEquals(false, run(new I4jScript_Internal_395(), ctx, offer));
	}

	@Test
	public void labelShowsThePlatformsImage() throws Exception {
		// Empty files are enough, because the icon's description carries the chosen file's path.
		File win = tmp.newFile("win.png"), mac = tmp.newFile("mac.png");
		offer.setToolbarImageWindows(new ExternalFile(win.getPath()));
		offer.setToolbarImageMacOSX(new ExternalFile(mac.getPath()));
		JLabel jlabel = (JLabel) label.getConfigurationObject();
		run(new I4jScript_Internal_399(), ctx, label, environment, jlabel);
		assertEquals(win.getPath(), ((ImageIcon) jlabel.getIcon()).getDescription());
		os("Mac OS X");
		run(new I4jScript_Internal_399(), ctx, label, environment, jlabel);
		assertEquals(mac.getPath(), ((ImageIcon) jlabel.getIcon()).getDescription());
	}

	@Test
	public void eulaShowsTheHtmlOrTheErrorText() throws Exception {
		File html = tmp.newFile("eula.html");
		Files.writeString(html.toPath(), "<html><body><b>Toolbar terms</b></body></html>");
		offer.setToolbarEulaWindows(new ExternalFile(html.getPath()));
		run(new I4jScript_Internal_400(), ctx, eula, environment);
		// The EULA's center is a scroll pane around a JEditorPane.
		JEditorPane pane = (JEditorPane) ((JScrollPane) eula.getCenterComponent()).getViewport().getView();
		assertTrue(pane.getText().contains("<b>Toolbar terms</b>"));
		offer.setToolbarEulaWindows(new ExternalFile(new File(tmp.getRoot(), "missing.html").getPath()));
		run(new I4jScript_Internal_400(), ctx, eula, environment);
		// The same pane shows the error text when the file is missing, so the script reuses the
		// pane.
		assertTrue(pane.getText().contains("OOPS! EULA TEXT NOT FOUND."));
	}

	@Test
	public void mainBoxControlsTheOptions() throws Exception {
		// The center panel's second child is the editor holding the check box text.
		JEditorPane text = (JEditorPane) ((JPanel) toolbar.getCenterComponent()).getComponent(1);
		assertTrue(text.getText().contains("Install the Example Toolbar"));
		// Script 401 stores the very JCheckBox, not a copy.
		assertSame(main, ctx.getVariable("TOOLBAR_EULA_CHECKBOX"));
		main.setSelected(true);
		box2.setSelected(true);
		box3.setSelected(true);
		main.setSelected(false);
		// Clearing the main box clears and disables both options, even though they were selected.
		assertFalse(box2.isSelected() || box3.isSelected() || box2.isEnabled() || box3.isEnabled());
		main.setSelected(true);
		// Selecting the main box again selects and enables both options.
		assertTrue(box2.isSelected() && box3.isSelected() && box2.isEnabled() && box3.isEnabled());
	}

	@Test
	public void secondaryOptionOnWindowsOnly() throws Exception {
		run(new I4jScript_Internal_402(), ctx, secondary, environment, box2);
		// On Windows, script 402 gives the secondary box the Windows text.
		assertEquals("Default search", box2.getText());
		os("Mac OS X");
		box2.setSelected(true);
		run(new I4jScript_Internal_402(), ctx, secondary, environment, box2);
		// On Mac, 402 clears, disables and hides the secondary option.
		assertFalse(box2.isSelected() || box2.isEnabled() || secondary.isVisible());
	}

	@Test
	public void forwardButtonConfirmsTheOffer() throws Exception {
		// The screen opens with script 396 on activation and the offer's checkCompleted as the
		// forward check.
		ScreenEnvelope envelope = wizard.open(offer.createComponent(), () -> run(new I4jScript_Internal_396(), ctx, offer, environment), offer::checkCompleted);
		// Script 396 hides Cancel and makes the forward button bold.
		assertFalse(button(envelope, "btnCancel").isVisible());
		assertTrue(button(envelope, "btnForward").getFont().isBold());
		// FINISH_BUTTON_CLICKED is unset until the forward button is clicked.
		assertNull(ctx.getVariable("FINISH_BUTTON_CLICKED"));
		button(envelope, "btnForward").doClick();
		assertEquals(true, ctx.getVariable("FINISH_BUTTON_CLICKED"));
	}

	@Test
	public void offerDeclinedWithoutTheFinishClick() throws Exception {
		main.setSelected(true);
		offer.checkCompleted();
		run(new I4jScript_Internal_397(), ctx, null);
		assertEquals(false, ctx.getVariable("INSTALL_TOOLBAR"));
		assertFalse(main.isSelected() || toolbar.isVisible());
		// Without the finish click, 397 declines even with the box checked: it clears and hides
		// the box, sets INSTALL_TOOLBAR false and logs the Windows toolbar ID.
		assertTrue(log().contains("TOOLBAR_DECLINED:tb_win\n"));
		assertEquals(false, run(new I4jScript_Internal_398(), ctx, null));
	}

	@Test
	public void offerAcceptedWithBothOptions() throws Exception {
		main.setSelected(true);
		box2.setSelected(true);
		box3.setSelected(true);
		offer.checkCompleted();
		ctx.setVariable("FINISH_BUTTON_CLICKED", true);
		run(new I4jScript_Internal_397(), ctx, null);
		// With the finish click and both options, 397 logs the acceptance naming both options and
		// the ID.
		assertTrue(log().contains("TOOLBAR_ACCEPTED_2ND_3RD:tb_win\n"));
		assertEquals(true, ctx.getVariable("TOOLBAR_INSTALLED_OR_EXISTS"));
		// 397 also sets progress to 1 and marks the toolbar as installed, and 398 then holds.
		assertEquals(1, ctx.getProgressInterface().getPercentCompleted());
		assertEquals(true, run(new I4jScript_Internal_398(), ctx, null));
	}
}
