/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api.formcomponents;

import com.install4j.api.context.Context;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.screens.Console;

import javax.swing.JComponent;

public abstract class AbstractFormComponent implements FormComponent {
	private Context context;
	private boolean visible = true;
	private JComponent center;

	public Context getContext() { return context; }
	/** Host: the form screen hands its context on. */
	public void setContext(Context context) { this.context = context; }

	/** Host: the center component, created once. */
	public JComponent getCenterComponent() {
		if (center == null) {
			center = createCenterComponent();
			center.setVisible(visible);
		}
		return center;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (center != null) center.setVisible(visible);
	}

	public boolean isVisible() { return visible; }

	public void setEnabled(boolean enabled) {
		getCenterComponent().setEnabled(enabled);
	}

	public Object getConfigurationObject() { return null; }
	public void formWillActivate() {}
	public boolean checkCompleted() { return true; }
	public boolean handleConsole(Console console) throws UserCanceledException { return true; }
}
