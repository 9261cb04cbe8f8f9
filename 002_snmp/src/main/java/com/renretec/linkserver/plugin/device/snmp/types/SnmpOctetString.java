/*
 * Wraps the given text in an SNMP OctetString variable, so non-numeric text is accepted as well,
 * and names its resource key.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class SnmpOctetString extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		return new OctetString(stringValue);
	}

	@Override
	public String getResourceKey() {
		return "snmpOctetString";
	}

}
