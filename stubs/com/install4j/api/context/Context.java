/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api.context;

import com.install4j.api.beans.ExternalFile;

import java.io.File;

public interface Context {
	Object getVariable(String name);
	void setVariable(String name, Object value);
	boolean getBooleanVariable(String name);
	String getCompilerVariable(String name);
	File getExternalFile(ExternalFile file, boolean installed);
	File getDestinationFile(File file);
	ProgressInterface getProgressInterface();
	WizardContext getWizardContext();
	void registerResponseFileVariable(String name);
}
