/*
 * Looks the bundle up by base name on every call, for the default locale; a missing bundle throws
 * MissingResourceException.
 */
package com.renretec.linkserver.plugin.device.snmp;

import java.util.ResourceBundle;

/**
 * The localized strings of the SNMP device part (strings.properties beside this class).
 */
public class Lres {

	public static ResourceBundle get() {
		return ResourceBundle.getBundle("com.renretec.linkserver.plugin.device.snmp.strings");
	}
}
