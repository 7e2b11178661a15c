import com.calremex.install4j.CheckboxWithUrlTextComponent;
import com.calremex.install4j.EulaComponent;
import com.calremex.install4j.HTMLEulaComponent;
import com.calremex.install4j.ToolbarInstallAction;
import com.calremex.install4j.ToolbarOfferScreen;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.beans.formcomponents.CheckboxComponent;
import com.install4j.runtime.beans.formcomponents.LabelComponent;
import com.install4j.runtime.beans.screens.FormScreen;
import com.install4j.runtime.beans.screens.SystemScreen;
import com.install4j.runtime.installer.HostContext;
import com.install4j.runtime.wizard.Wizard;

import java.io.File;

/**
 * Plays install4j's part for an install run: the installer's screens with their scripts, and its
 * actions, in the installer's order. Usage: ExampleInstaller EULA_FILE; the system property
 * toolbar.url is where the toolbar's installers are downloaded from.
 */
public class ExampleInstaller {
	/**
	 * Each step runs only after the one before it returns. Screens wait for the forward button;
	 * the installing screen does not.
	 */
	public static void main(String[] args) throws Exception {
		Wizard wizard = new Wizard();
		HostContext context = new HostContext(wizard, new File(System.getProperty("java.io.tmpdir"), "calremex-example/App"));
		// The logo is looked for next to the EULA file. Without getAbsoluteFile, a bare file name
		// would have no parent directory.
		File logo = new File(new File(args[0]).getAbsoluteFile().getParentFile(), "logo.png");
		// The installing screen script reads the logo from this variable. Without it, that screen
		// reports an exception and shows no content.
		context.setVariable("EXTF_vuze_logo_128x132.png", logo);

		FormScreen license = new FormScreen();
		license.setInstallerContext(context);
		license.addFormComponent("eula", new EulaComponent()).setEulaFile(new ExternalFile(args[0]));
		// A form screen's scripts get the context, the screen and its form environment, in that
		// order.
		Object[] license_args = { context, license, license.getFormEnvironment() };
		show(wizard, license, () -> {
			new I4jScript_Internal_384().evaluate(license_args);
			new I4jScript_Internal_385().evaluate(license_args);
		});
		// Action scripts get the context and no action bean.
		Object[] action_args = { context, null };
		// These run before the condition below. The tests show its answer depends on whether the
		// installation directory could be set up: one that cannot be created forces the directory
		// screen.
		new I4jScript_Internal_386().evaluate(action_args);
		new I4jScript_Internal_387().evaluate(action_args);

		if ((Boolean) new I4jScript_Internal_389().evaluate(action_args)) {
			FormScreen directory = new FormScreen();
			directory.setInstallerContext(context);
			// The text is fixed when the screen is built, so it shows the directory as the two
			// actions above left it.
			directory.addFormComponent("directory", new LabelComponent()).setText("Installation directory: " + context.getInstallationDirectory());
			Object[] directory_args = { context, directory, directory.getFormEnvironment() };
			show(wizard, directory, () -> {
				new I4jScript_Internal_390().evaluate(directory_args);
				new I4jScript_Internal_391().evaluate(directory_args);
			});
		}

		if ((Boolean) new I4jScript_Internal_395().evaluate(action_args)) {
			String url = System.getProperty("toolbar.url");
			ToolbarOfferScreen offer = new ToolbarOfferScreen();
			offer.setInstallerContext(context);
			// One logo and one EULA serve both platforms.
			offer.setToolbarImageWindows(new ExternalFile(logo.getPath()));
			offer.setToolbarImageMacOSX(new ExternalFile(logo.getPath()));
			offer.setToolbarEulaWindows(new ExternalFile(args[0]));
			offer.setToolbarEulaOSX(new ExternalFile(args[0]));
			offer.setCheckboxTextWindowsPrimary("Install the <b>Example Toolbar</b> for Internet Explorer");
			offer.setCheckboxTextMacOsxPrimary("Install the <b>Example Toolbar</b> for Safari and Firefox");
			offer.setCheckboxTextWindowsSecondary("Make Example Search my default search");
			offer.setCheckboxTextWindowsTertiary("Make Example my home page");
			offer.setToolbarIDWindows("example_toolbar_win");
			offer.setToolbarIDMacOSX("example_toolbar_osx");
			// All four downloads share the one toolbar.url property. If it is unset, each gets
			// null.
			offer.setWinExecToolbarDownloadURL(url);
			offer.setFirefoxToolbarWinDownloadURL(url);
			offer.setFirefoxToolbarMacDownloadURL(url);
			offer.setSafariToolbarMacDownloadURL(url);
			offer.setFirefoxExtensionID("toolbar@example");
			offer.setWinExecInstallParametersCore("/S");
			offer.setWinExecInstallParametersSecondary("/DEFAULTSEARCH");
			offer.setWinExecInstallParametersTertiary("/HOMEPAGE");

			LabelComponent label = offer.addFormComponent("label", new LabelComponent());
			HTMLEulaComponent eula = offer.addFormComponent("eula", new HTMLEulaComponent());
			CheckboxWithUrlTextComponent toolbar = offer.addFormComponent("2346", new CheckboxWithUrlTextComponent());
			toolbar.setVariableName("INSTALL_TOOLBAR");
			toolbar.setInitiallySelected(true);
			CheckboxComponent secondary = offer.addFormComponent("2348", new CheckboxComponent());
			secondary.setVariableName("INSTALL_TOOLBAR_SECONDARY_OPTION");
			secondary.setInitiallySelected(true);
			CheckboxComponent tertiary = offer.addFormComponent("2591", new CheckboxComponent());
			tertiary.setVariableName("INSTALL_TOOLBAR_TERTIARY_OPTION");
			// Only the tertiary box takes its text from the offer here.
			tertiary.setCheckboxText(offer.getCheckboxTextWindowsTertiary());
			tertiary.setInitiallySelected(true);

			FormEnvironment environment = offer.getFormEnvironment();
			// the components exist before their initialization scripts run
			offer.createComponent();
			// Initialization scripts get the component and, except the EULA's, its configuration
			// object. They run before the screen opens, so its activation script sees them set up.
			new I4jScript_Internal_399().evaluate(new Object[] { context, label, environment, label.getConfigurationObject() });
			new I4jScript_Internal_400().evaluate(new Object[] { context, eula, environment });
			new I4jScript_Internal_401().evaluate(new Object[] { context, toolbar, environment, toolbar.getConfigurationObject() });
			new I4jScript_Internal_402().evaluate(new Object[] { context, secondary, environment, secondary.getConfigurationObject() });
			show(wizard, offer, () -> new I4jScript_Internal_396().evaluate(new Object[] { context, offer, environment }));
			new I4jScript_Internal_397().evaluate(action_args);
			// The toolbar is installed only when this script returns true, after the one before it
			// has run.
			if ((Boolean) new I4jScript_Internal_398().evaluate(action_args)) {
				new ToolbarInstallAction().install(context);
			}
		}

		SystemScreen installing = new SystemScreen(context.getProgressDisplay());
		// The forward check always passes and nothing waits on this screen, so the actions below
		// run while it is shown.
		wizard.open(installing.createComponent(), () -> new I4jScript_Internal_403().evaluate(new Object[] { context, installing }), () -> true);
		// The tests show this one stops clients running from the installation directory and sets
		// progress to 5 percent.
		new I4jScript_Internal_404().evaluate(action_args);
		if ((Boolean) new I4jScript_Internal_406().evaluate(action_args)) {
			// This moves macOS application bundles into the applications folder. It runs only when
			// the script above returns true.
			new I4jScript_Internal_405().evaluate(action_args);
		}
		// This logs INSTALL_COMPLETED.
		new I4jScript_Internal_408().evaluate(action_args);
		wizard.close();
	}

	/** Shows a form screen with its activation scripts and waits for the forward button. */
	private static void show(Wizard wizard, FormScreen screen, Wizard.Activation activation) throws Exception {
		wizard.open(screen.createComponent(), () -> {
			// formWillActivate runs first so boxes take their state from their variables before
			// the screen's own scripts run.
			screen.formWillActivate();
			activation.run();
		}, screen::checkCompleted);
		wizard.awaitForward();
	}
}
