/*
 * Runs the condition scripts on Windows, Mac and Linux in turn. It checks which platform each one
 * holds on, and that 392 to 394 hide the check box they are given on Mac alone.
 */
import static org.junit.Assert.assertEquals;

import com.install4j.runtime.beans.formcomponents.CheckboxComponent;
import com.install4j.runtime.installer.helper.Script;

import org.junit.Test;

public class PlatformConditionsTest extends HostFixture {
	private static final String[] PLATFORMS = { "Windows 10", "Mac OS X", "Linux" };

	@Test
	public void conditionsHoldOnTheirPlatformOnly() throws Exception {
		for (String platform : PLATFORMS) {
			os(platform);
			// The expected values are Boolean objects compared with the object run returns, so a
			// null result fails too.
			Boolean windows = platform.startsWith("Windows"), mac = platform.startsWith("Mac");
			assertEquals(windows, run(new I4jScript_Internal_382(), ctx, null));
			assertEquals(windows, run(new I4jScript_Internal_383(), ctx, null));
			assertEquals(mac, run(new I4jScript_Internal_406(), ctx, null));
			assertEquals(mac, run(new I4jScript_Internal_407(), ctx, null));
			assertEquals(mac, run(new I4jScript_Internal_411(), ctx, null));
		}
	}

	@Test
	public void disableAutoLaunchWinsOnMac() throws Exception {
		os("Mac OS X");
		// The upper-case value "TRUE" is enough to count.
		ctx.setCompilerVariable("DISABLE_AUTO_LAUNCH", "TRUE");
		assertEquals(false, run(new I4jScript_Internal_411(), ctx, null));
	}

	@Test
	public void componentsHiddenOnMacOnly() throws Exception {
		for (String platform : PLATFORMS) {
			os(platform);
			for (Script script : new Script[] { new I4jScript_Internal_392(), new I4jScript_Internal_393(), new I4jScript_Internal_394() }) {
				// A fresh component for each run keeps the visibility from the previous script or
				// platform from carrying over.
				CheckboxComponent component = new CheckboxComponent();
				run(script, ctx, component, null, component.getConfigurationObject());
				// The platform is the failure message, so a failing case names its platform.
				assertEquals(platform, !platform.startsWith("Mac"), component.isVisible());
			}
		}
	}
}
