/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextAreaComponent extends AbstractFormComponent {
	private String initial_text = "";
	private JTextArea text_area;

	public void setInitialText(String initial_text) { this.initial_text = initial_text; }

	public JComponent createCenterComponent() {
		text_area = new JTextArea(initial_text, 12, 50);
		text_area.setLineWrap(true);
		text_area.setWrapStyleWord(true);
		return new JScrollPane(text_area);
	}

	public Object getConfigurationObject() { return text_area; }

	public boolean isFillCenterHorizontal() { return true; }
}
