/*
 * Builds an SNMP TimeTicks variable from decimal text parsed as a long, such as 14582000 in the
 * tests.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public class SnmpTimeTicks extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		return new TimeTicks(Long.parseLong(stringValue));
	}

	@Override
	public String getResourceKey() {
		return "snmpTimeTicks";
	}

}
