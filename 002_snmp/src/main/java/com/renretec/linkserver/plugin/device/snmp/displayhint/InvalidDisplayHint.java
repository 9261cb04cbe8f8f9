/*
 * Checked exception for text that is not a valid display hint, with that text placed in its
 * message.
 */
package com.renretec.linkserver.plugin.device.snmp.displayhint;

/**
 * The text is not an OCTET STRING display hint of RFC 2579.
 */
public class InvalidDisplayHint extends Exception {

	public InvalidDisplayHint(String hint) {
		super("Invalid display hint: " + hint);
	}
}
