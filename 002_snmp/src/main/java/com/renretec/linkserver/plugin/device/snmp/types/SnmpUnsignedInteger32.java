/*
 * Builds an SNMP UnsignedInteger32 from text parsed as a long, so values past the int range, such
 * as 3000000000, still parse.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

public class SnmpUnsignedInteger32 extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		return new UnsignedInteger32(Long.parseLong(stringValue));
	}

	@Override
	public String getResourceKey() {
		return "snmpUnsignedInteger32";
	}

}
