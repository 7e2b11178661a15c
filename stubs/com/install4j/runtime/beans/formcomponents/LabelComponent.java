/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** The install4j project's label form component. */
public class LabelComponent extends AbstractFormComponent {
	private final JLabel label = new JLabel();

	public void setText(String text) { label.setText(text); }

	public JComponent createCenterComponent() { return label; }

	public Object getConfigurationObject() { return label; }

	public boolean isFillCenterHorizontal() { return false; }
}
