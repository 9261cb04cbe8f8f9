/*
 * Pairs an OID string with the value read for it. On each call it works out the MIB name and the
 * index by asking the shared MIBDirectory for the longest known prefix. Nothing is cached, so the
 * results follow whichever MIBs are loaded at call time.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.linkserver.plugin.device.snmp.mib.MIBDirectory;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * One variable read from a device. Its object is the longest part of its OID that the loaded MIBs
 * name; what follows is the entry index (the row index in a table, 0 for a scalar).
 */
public class SnmpEntity {
	private final String oid;
	private final Variable variable;

	public SnmpEntity(String oid, Variable variable) {
		this.oid = oid;
		this.variable = variable;
	}

	public String getOid() {
		return oid;
	}

	public Variable getVariable() {
		return variable;
	}

	/**
	 * @return the name of its object, or the OID when the loaded MIBs do not know it
	 */
	public String getName() {
		OID object = MIBDirectory.getMibDirectory().findObject(new OID(oid));
		return object == null ? oid : MIBDirectory.getMibDirectory().getName(object);
	}

	/**
	 * @return what follows the object's OID, dotted; empty when the object is not known
	 */
	public String getEntryIndex() {
		OID object = MIBDirectory.getMibDirectory().findObject(new OID(oid));
		// E.g. if 1.3.6.1.2.1.2.2.1.2 is the known object, the OID 1.3.6.1.2.1.2.2.1.2.3 gives
		// "3".
		return object == null ? "" : new OID(oid).getSuffix(object).toDottedString();
	}
}
