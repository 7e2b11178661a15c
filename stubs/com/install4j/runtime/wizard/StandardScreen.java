/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.wizard;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** One screen in the wizard: its component in the centre, the button row below. */
public class StandardScreen extends JPanel {
	private final JButton btnForward = new JButton("Next >");
	private final JButton btnCancel = new JButton("Cancel");

	public StandardScreen(JComponent content, ActionListener forward, ActionListener cancel) {
		super(new BorderLayout());
		add(content, BorderLayout.CENTER);
		btnForward.addActionListener(forward);
		btnCancel.addActionListener(cancel);
		JPanel buttons = new JPanel();
		buttons.add(btnForward);
		buttons.add(btnCancel);
		Box row = Box.createHorizontalBox();
		row.add(Box.createHorizontalGlue());
		row.add(buttons);
		add(row, BorderLayout.SOUTH);
	}

	void setCancelButtonVisible(boolean visible) {
		btnCancel.setVisible(visible);
	}
}
