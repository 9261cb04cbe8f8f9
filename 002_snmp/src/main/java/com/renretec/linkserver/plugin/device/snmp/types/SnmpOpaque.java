/*
 * Declares the Opaque syntax with its display resource key; createFrom throws
 * UnsupportedOperationException whatever text it is given.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.Variable;

public class SnmpOpaque extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		throw new UnsupportedOperationException("Opaque is not supported yet");
	}

	@Override
	public String getResourceKey() {
		return "snmpOpaque";
	}

}
