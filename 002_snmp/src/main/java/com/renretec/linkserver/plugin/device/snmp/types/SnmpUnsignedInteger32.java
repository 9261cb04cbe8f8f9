package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

public class SnmpUnsignedInteger32 extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		// Text must parse as a Java int; anything else throws NumberFormatException.
		return new UnsignedInteger32(Integer.parseInt(stringValue));
	}

	@Override
	public String getResourceKey() {
		return "snmpUnsignedInteger32";
	}

}
