/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.beans.screens.FormScreen;

public abstract class LeadingLabelComponent extends AbstractFormComponent {
	private String label_text = "";

	public void setLabelText(String label_text) { this.label_text = label_text; }

	public Object getInitValue(Object default_value, String variable_name, Class type) {
		Object value = getContext().getVariable(variable_name);
		return type.isInstance(value) ? value : default_value;
	}

	public String replaceVariables(String text) {
		return FormScreen.replaceVariables(getContext(), text);
	}

	public String getConsoleLabelText(boolean append_space) {
		return appendConditional(replaceVariables(label_text), " ", append_space);
	}

	/** The text with the suffix; with only_if_text an empty text stays empty. */
	public String appendConditional(String text, String suffix, boolean only_if_text) {
		String result = text == null ? "" : text;
		return only_if_text && result.isEmpty() ? result : result + suffix;
	}
}
