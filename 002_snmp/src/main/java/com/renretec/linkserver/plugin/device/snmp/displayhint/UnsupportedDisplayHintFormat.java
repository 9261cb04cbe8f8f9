/*
 * Checked exception for a display hint whose format cannot be shown; the caller's message is
 * passed on unchanged.
 */
package com.renretec.linkserver.plugin.device.snmp.displayhint;

/**
 * A display hint in a format that cannot be shown. DisplayHint shows all five formats of RFC 2579
 * (d, x, o, a, t), so it raises none of these.
 */
public class UnsupportedDisplayHintFormat extends Exception {

	public UnsupportedDisplayHintFormat(String message) {
		super(message);
	}
}
