/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api.screens;

import com.install4j.api.context.UserCanceledException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Console {
	public boolean askYesNo(String question, boolean default_value) throws UserCanceledException {
		System.out.println(question + (default_value ? " [Y/n]" : " [y/N]"));
		try {
			String line = new BufferedReader(new InputStreamReader(System.in)).readLine();
			if (line == null) throw new UserCanceledException();
			line = line.trim().toLowerCase();
			return line.isEmpty() ? default_value : line.startsWith("y");
		} catch (IOException e) {
			throw new UserCanceledException();
		}
	}
}
