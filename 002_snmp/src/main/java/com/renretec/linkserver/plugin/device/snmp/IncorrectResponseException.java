/*
 * Carries only a message; SnmpDeviceProxy raises it with the error status text or the failing
 * binding.
 */
package com.renretec.linkserver.plugin.device.snmp;

/**
 * The device answered with an error status, or with noSuchObject, noSuchInstance or endOfMibView
 * in place of a value.
 */
public class IncorrectResponseException extends Exception {

	public IncorrectResponseException(String message) {
		super(message);
	}
}
