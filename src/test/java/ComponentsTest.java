import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calremex.install4j.CheckboxWithUrlTextComponent;
import com.calremex.install4j.EulaComponent;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.screens.Console;
import com.install4j.runtime.beans.screens.FormScreen;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

/** The check box with its HTML text, and the plain text EULA. */
public class ComponentsTest extends HostFixture {
	private FormScreen form;
	private CheckboxWithUrlTextComponent component;
	private JCheckBox box;

	@Before
	public void setUpForm() {
		form = new FormScreen();
		form.setInstallerContext(ctx);
		component = form.addFormComponent("box", new CheckboxWithUrlTextComponent());
		component.setVariableName("ACCEPT");
		// The components are built before the text is set. The box is read from the configuration
		// object.
		form.createComponent();
		component.setCheckboxText("Accept the <a href=\"https://example.invalid/terms\">terms</a>");
		box = (JCheckBox) component.getConfigurationObject();
	}

	@Test
	public void clickOnTheTextTogglesTheBox() {
		// The text is the second child of the center panel; clicking it toggles the box.
		Component text = ((JPanel) component.getCenterComponent()).getComponent(1);
		text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertTrue(box.isSelected());
		text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertFalse(box.isSelected());
	}

	@Test
	public void activationTicksTheBoxFromTheVariable() {
		component.setInitiallySelected(true);
		// A stored variable wins over the initial selection.
		ctx.setVariable("ACCEPT", false);
		form.formWillActivate();
		assertFalse(box.isSelected());
		ctx.setVariable("ACCEPT", null);
		// With the variable cleared, activation falls back to the initial selection.
		form.formWillActivate();
		assertTrue(box.isSelected());
	}

	@Test
	public void completingStoresAndRegistersTheChoice() {
		box.setSelected(true);
		form.checkCompleted();
		assertEquals(true, ctx.getVariable("ACCEPT"));
		// The choice is also registered for the response file.
		assertTrue(ctx.getResponseFileVariables().contains("ACCEPT"));
		box.setSelected(false);
		box.setEnabled(false);
		// Disabled or hidden boxes are not stored, so the earlier true stays.
		form.checkCompleted();
		box.setEnabled(true);
		box.setVisible(false);
		form.checkCompleted();
		assertEquals(true, ctx.getVariable("ACCEPT"));
	}

	@Test
	public void consoleAnswersSetTheBox() throws Exception {
		InputStream in = System.in;
		try {
			// Console answers: "y" ticks the box, "n" clears it. The prompt ends with the box's
			// text and "? [y/N]".
			System.setIn(new ByteArrayInputStream("y\n".getBytes()));
			component.handleConsole(new Console());
			assertTrue(box.isSelected());
			assertTrue(log().contains("terms</a>? [y/N]"));
			System.setIn(new ByteArrayInputStream("n\n".getBytes()));
			component.handleConsole(new Console());
			assertFalse(box.isSelected());
		} finally {
			System.setIn(in);
		}
	}

	@Test
	public void eulaShowsTheFileReadOnlyOrTheErrorText() throws Exception {
		File file = tmp.newFile("eula.txt");
		Files.writeString(file.toPath(), "Terms\nMore terms\n");
		EulaComponent eula = form.addFormComponent("eula", new EulaComponent());
		eula.setEulaFile(new ExternalFile(file.getPath()));
		// getCenterComponent builds the text area that the configuration object returns.
		eula.getCenterComponent();
		JTextComponent text = (JTextComponent) eula.getConfigurationObject();
		assertEquals("Terms\nMore terms\n", text.getText());
		assertFalse(text.isEditable());
		EulaComponent missing = form.addFormComponent("missing", new EulaComponent());
		missing.setEulaFile(new ExternalFile(new File(tmp.getRoot(), "missing.txt").getPath()));
		missing.getCenterComponent();
		// A missing file shows this fixed text instead of failing.
		assertEquals("OOPS! EULA TEXT NOT FOUND.", ((JTextComponent) missing.getConfigurationObject()).getText());
	}
}
