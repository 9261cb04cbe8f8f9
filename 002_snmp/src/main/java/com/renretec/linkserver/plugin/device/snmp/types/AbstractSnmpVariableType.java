package com.renretec.linkserver.plugin.device.snmp.types;

import com.renretec.linkserver.plugin.device.snmp.Lres;

/**
 * NOTE: Internationalized (o)
 */
public abstract class AbstractSnmpVariableType implements SnmpVariableType {
	/**
	 * Subclasses supply only the resource key; the shown label is looked up fresh on every call.
	 */
	@Override
	public String asString() {
		return Lres.get().getString(getResourceKey());
	}

	/**
	 * @return the key in resources of strings
	 */
	public abstract String getResourceKey();
}
