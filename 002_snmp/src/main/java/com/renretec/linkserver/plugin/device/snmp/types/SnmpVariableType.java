/*
 * Contract per SNMP syntax: parse text into a Variable, and give a display name.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.Variable;

public interface SnmpVariableType {
	public Variable createFrom(String stringValue) throws UnsupportedOperationException;

	public String asString();
}
