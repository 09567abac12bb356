package com.melsavio.tcxmerge.lang;

import com.melsavio.tcxmerge.util.Utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static wrapper around a {@link ResourceBundle}.
 * There is special caring for translating a {@link JFileChooser}.
 *
 */
public class Messages {

	private static final String BUNDLE_NAME = "pl";

	private static final String BUNDLE_NAME_PREFIX = "com.melsavio.tcxmerge.lang.messages-";

	/**
	 * The bundle is loaded once, when the class initializes. If it cannot be found, getBundle
	 * throws MissingResourceException and the class fails to initialize, so every later call into
	 * Messages fails too.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME_PREFIX + BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Initializes a {@link Messages} module.
	 */
	public static void initialize() {
		// The file chooser texts are replaced only when the "pl" bundle is the one in use. Any
		// other bundle keeps the look-and-feel's own labels.
		if ("pl".equals(BUNDLE_NAME)) {
			Utils.translateFileChooser();
		}
	}

	/**
	 * Returns a string for given key.
	 *
	 * @param key
	 * @return the string or key string for missing matching key.
	 */
	public static String getString(final String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (final MissingResourceException e) {
			// A missing key does not throw. It comes back wrapped in exclamation marks, so "FOO"
			// shows as "!FOO!" and a gap in the bundle stays visible in the UI.
			return '!' + key + '!';
		}
	}
}
