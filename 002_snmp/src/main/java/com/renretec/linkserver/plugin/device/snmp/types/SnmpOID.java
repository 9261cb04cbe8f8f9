/*
 * Builds an SNMP object identifier by handing its dotted text form to the snmp4j OID constructor,
 * and names its resource key.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class SnmpOID extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		return new OID(stringValue);
	}

	@Override
	public String getResourceKey() {
		return "snmpOID";
	}

}
