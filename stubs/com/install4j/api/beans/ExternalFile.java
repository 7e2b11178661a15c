/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api.beans;

public class ExternalFile {
	private final String path;

	public ExternalFile(String path) {
		this.path = path;
	}

	public String getPath() { return path; }
}
