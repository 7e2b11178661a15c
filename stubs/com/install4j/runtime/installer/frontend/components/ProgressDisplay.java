/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.installer.frontend.components;

import com.install4j.api.context.ProgressInterface;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** A status label, then the progress bar that shows the percentage. */
public class ProgressDisplay extends JPanel implements ProgressInterface {
	private final JProgressBar bar = new JProgressBar(0, 100);

	public ProgressDisplay() {
		super(new GridLayout(0, 1));
		add(new JLabel("Installing..."));
		bar.setStringPainted(true);
		add(bar);
	}

	public void setPercentCompleted(int percent) { bar.setValue(percent); }

	public int getPercentCompleted() { return bar.getValue(); }
}
