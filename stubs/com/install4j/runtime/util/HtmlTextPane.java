/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.util;

import javax.swing.JEditorPane;

public class HtmlTextPane extends JEditorPane {
	public HtmlTextPane() {
		setEditable(false);
	}

	public void updateText(String text) {
		setText(text);
		setCaretPosition(0);
	}
}
