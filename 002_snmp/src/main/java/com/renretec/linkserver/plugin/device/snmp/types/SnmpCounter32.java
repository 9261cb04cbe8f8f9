/*
 * Builds an SNMP Counter32 variable from decimal text parsed as a long, and names its display
 * string by resource key.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Variable;

public class SnmpCounter32 extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		return new Counter32(Long.parseLong(stringValue));
	}

	@Override
	public String getResourceKey() {
		return "snmpCounter32";
	}

}
