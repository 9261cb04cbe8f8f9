/*
 * Builds an SNMP Gauge32 variable from decimal text parsed as a long; non-numeric text raises
 * NumberFormatException from Long.parseLong.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Variable;

public class SnmpGauge32 extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		return new Gauge32(Long.parseLong(stringValue));
	}

	@Override
	public String getResourceKey() {
		return "snmpGauge32";
	}

}
