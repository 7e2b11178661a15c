/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.beans.screens;

import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SystemScreen implements InstallerScreen {
	private final JPanel panel = new JPanel(new BorderLayout());

	public SystemScreen(ProgressDisplay progress) {
		panel.add(progress, BorderLayout.NORTH);
	}

	/** Host: the screen's component. */
	public JComponent createComponent() {
		return panel;
	}
}
