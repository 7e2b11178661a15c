/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api;

import com.install4j.runtime.wizard.Wizard;

import java.awt.Window;

public class Util {
	/**
	 * stubs.os.name overrides os.name here, unlike install4j.
	 */
	private static String osName() {
		return System.getProperty("stubs.os.name", System.getProperty("os.name"));
	}

	public static boolean isWindows() {
		return osName().startsWith("Windows");
	}

	public static boolean isMacOS() {
		return osName().startsWith("Mac");
	}

	public static Window getParentWindow() {
		return Wizard.getShowingWindow();
	}

	public static void logInfo(Object source, String message) {
		System.out.println(message);
	}

	public static void showErrorMessage(String message) {
		System.err.println(message);
	}
}
