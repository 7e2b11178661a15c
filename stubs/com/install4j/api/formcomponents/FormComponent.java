/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api.formcomponents;

import javax.swing.JComponent;

public interface FormComponent {
	void setVisible(boolean visible);
	boolean isVisible();
	void setEnabled(boolean enabled);
	Object getConfigurationObject();
	JComponent createCenterComponent();
	boolean isFillCenterHorizontal();
}
