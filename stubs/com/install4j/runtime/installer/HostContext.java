/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.installer;

import com.install4j.api.beans.ExternalFile;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.WizardContext;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Host: the installer's context, with its variables, compiler variables and installation directory. */
public class HostContext implements InstallerContext {
	private final Map<String, Object> variables = new HashMap<>();
	private final Map<String, String> compiler_variables = new HashMap<>();
	private final Set<String> response_file_variables = new HashSet<>();
	private final ProgressDisplay progress = new ProgressDisplay();
	private final WizardContext wizard;
	private File installation_directory;
	private boolean unattended;

	public HostContext(WizardContext wizard, File installation_directory) {
		this.wizard = wizard;
		this.installation_directory = installation_directory;
	}

	public Object getVariable(String name) { return variables.get(name); }
	public void setVariable(String name, Object value) { variables.put(name, value); }

	public boolean getBooleanVariable(String name) {
		Object value = variables.get(name);
		return Boolean.TRUE.equals(value) || "true".equals(value);
	}

	public String getCompilerVariable(String name) { return compiler_variables.get(name); }
	public void setCompilerVariable(String name, String value) { compiler_variables.put(name, value); }

	public File getExternalFile(ExternalFile file, boolean installed) {
		// The installed flag is ignored in this stub, which gives the file at the ExternalFile's
		// own path; install4j instead gives the file's location in the installation directory or
		// in the installer's unpacked files, as the flag asks.
		return new File(file.getPath());
	}

	public File getDestinationFile(File file) {
		return file.isAbsolute() ? file : new File(installation_directory, file.getPath());
	}

	public ProgressInterface getProgressInterface() { return progress; }
	public ProgressDisplay getProgressDisplay() { return progress; }
	public WizardContext getWizardContext() { return wizard; }

	public void registerResponseFileVariable(String name) { response_file_variables.add(name); }
	public Set<String> getResponseFileVariables() { return response_file_variables; }

	public File getInstallationDirectory() { return installation_directory; }
	public void setInstallationDirectory(File dir) { installation_directory = dir; }

	public boolean isUnattended() { return unattended; }
	public void setUnattended(boolean unattended) { this.unattended = unattended; }
}
