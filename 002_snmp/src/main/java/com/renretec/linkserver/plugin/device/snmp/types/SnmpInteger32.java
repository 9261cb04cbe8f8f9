/*
 * Builds an SNMP Integer32 from text via Integer.parseInt, so values outside the signed 32-bit
 * range fail with NumberFormatException.
 */
package com.renretec.linkserver.plugin.device.snmp.types;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Variable;

public class SnmpInteger32 extends AbstractSnmpVariableType {

	@Override
	public Variable createFrom(final String stringValue)
			throws UnsupportedOperationException {
		return new Integer32(Integer.parseInt(stringValue));
	}

	@Override
	public String getResourceKey() {
		return "snmpInteger32";
	}

}
