/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api.context;

public class FileOptions {
	private final String mode;
	private final OverwriteMode overwrite_mode;

	public FileOptions(String mode, OverwriteMode overwrite_mode, boolean shared) {
		this.mode = mode;
		this.overwrite_mode = overwrite_mode;
	}

	public String getMode() { return mode; }
	public OverwriteMode getOverwriteMode() { return overwrite_mode; }
}
