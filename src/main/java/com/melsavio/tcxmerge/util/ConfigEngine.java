package com.melsavio.tcxmerge.util;

import java.util.prefs.Preferences;

/**
 * Describes application preferences.
 */
public class ConfigEngine {

	/**
	 * These constants are the preference keys used with getString and setString.
	 */
	public static final String GARMINFILENAME = "GARMINFILENAME";

	public static final String ENDOMONDOFILENAME = "ENDOMONDOFILENAME";

	public static final String OUTPUTFILENAME = "OUTPUTFILENAME";

	/** {@link Preferences} object. */
	private Preferences conf = Preferences.userNodeForPackage(this.getClass());

	/**
	 * Gets {@link String} preference.
	 *
	 * @param id
	 *            parameter
	 * @param defaultValue
	 *            to be returned in case if preference is not found
	 * @return found value or defaultValue
	 */
	public String getString(final String id, final String defaultValue) {
		// Returns defaultValue when the key has never been stored in this user's node for the
		// package.
		return conf.get(id, defaultValue);
	}

	/**
	 * Sets {@link String} preference.
	 *
	 * @param id
	 *            parameter
	 * @param value
	 *            to set
	 */
	public void setString(final String id, final String value) {
		// Preferences.put rejects a null key or value, and also a key or value longer than the
		// Preferences length limits.
		conf.put(id, value);
	}
}
