/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.api.windows;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An in-memory registry: keys compare without regard to case or a trailing backslash. */
public class WinRegistry {
	private static final Map<String, Object> values = new ConcurrentHashMap<>();

	private static String path(RegistryRoot root, String key) {
		return root + "\\" + key.toLowerCase().replaceAll("\\\\+$", "") + "\\";
	}

	public static void setValue(RegistryRoot root, String key, String value_name, Object value) {
		values.put(path(root, key) + "\0" + value_name, value);
	}

	public static Object getValue(RegistryRoot root, String key, String value_name) {
		return values.get(path(root, key) + "\0" + value_name);
	}

	/**
	 * Unlike Windows, a key without values never exists here.
	 */
	public static boolean keyExists(RegistryRoot root, String key) {
		String prefix = path(root, key);
		return values.keySet().stream().anyMatch(k -> k.startsWith(prefix));
	}
}
