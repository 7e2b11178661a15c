/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.installer.frontend;

import com.install4j.runtime.wizard.StandardScreen;

import java.awt.event.ActionListener;

import javax.swing.JComponent;

/** What the wizard shows for one screen. */
public class ScreenEnvelope extends StandardScreen {
	public ScreenEnvelope(JComponent content, ActionListener forward, ActionListener cancel) {
		super(content, forward, cancel);
	}
}
