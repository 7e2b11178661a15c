/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/** The install4j project's check box form component: its state goes into its variable. */
public class CheckboxComponent extends AbstractFormComponent {
	private final JCheckBox check_box = new JCheckBox();
	private String variable_name;

	public void setVariableName(String variable_name) { this.variable_name = variable_name; }
	public void setCheckboxText(String text) { check_box.setText(text); }
	public void setInitiallySelected(boolean selected) { check_box.setSelected(selected); }

	public JComponent createCenterComponent() { return check_box; }

	public Object getConfigurationObject() { return check_box; }

	public boolean isFillCenterHorizontal() { return false; }

	public boolean checkCompleted() {
		getContext().setVariable(variable_name, check_box.isSelected() ? Boolean.TRUE : Boolean.FALSE);
		return true;
	}
}
