/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.beans.screens;

import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class FormScreen implements InstallerScreen {
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{(installer|compiler):([^}]*)\\}");

	private InstallerContext context;
	private final Map<String, AbstractFormComponent> form_components = new LinkedHashMap<>();
	private JPanel panel;

	public void setInstallerContext(InstallerContext context) {
		this.context = context;
	}

	public String replaceVariables(String text) {
		return replaceVariables(context, text);
	}

	public static String replaceVariables(Context context, String text) {
		if (text == null || context == null) return text;
		Matcher m = VARIABLE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Object value = m.group(1).equals("installer") ? context.getVariable(m.group(2)) : context.getCompilerVariable(m.group(2));
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		return m.appendTail(sb).toString();
	}

	public FormEnvironment getFormEnvironment() {
		return form_components::get;
	}

	/** Host: adds a form component under an id. */
	public <T extends AbstractFormComponent> T addFormComponent(String id, T component) {
		component.setContext(context);
		form_components.put(id, component);
		return component;
	}

	/** Host: the form components laid out one under the other, created once. */
	public JComponent createComponent() {
		if (panel != null) return panel;
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		for (AbstractFormComponent component : form_components.values()) {
			JComponent center = component.getCenterComponent();
			center.setAlignmentX(0);
			panel.add(center);
		}
		return panel;
	}

	/** Host: called before the screen is shown. */
	public void formWillActivate() {
		form_components.values().forEach(AbstractFormComponent::formWillActivate);
	}

	/** Host: called on the forward button; the screen is left only when every component is complete. */
	public boolean checkCompleted() {
		return form_components.values().stream().allMatch(AbstractFormComponent::checkCompleted);
	}
}
