/*
 * Yields a fresh SNMP Null variable for the Null syntax, ignoring the given text entirely, and
 * names its resource key.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.Null;
import org.snmp4j.smi.Variable;

public class SnmpNull extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		return new Null();
	}

	@Override
	public String getResourceKey() {
		return "snmpNull";
	}

}
