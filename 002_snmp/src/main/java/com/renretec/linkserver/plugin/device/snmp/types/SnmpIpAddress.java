package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Variable;

public class SnmpIpAddress extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		return new IpAddress(stringValue);
	}

	@Override
	public String getResourceKey() {
		return "snmpIpAddress";
	}

}
