/*
 * Keys entities by their OID text, so lookups need the exact dotted form; adding an OID again
 * keeps its first position in the order.
 */
package com.renretec.linkserver.plugin.device.snmp;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The entities read from a device, by OID, in the order they were first read. Reading an OID again
 * replaces its entity.
 */
public class SnmpData {
	private final Map<String, SnmpEntity> entities = new LinkedHashMap<String, SnmpEntity>();

	public void add(SnmpEntity entity) {
		entities.put(entity.getOid(), entity);
	}

	public boolean isEmpty() {
		return entities.isEmpty();
	}

	public Collection<SnmpEntity> getEntities() {
		// A live view of the map rather than a copy, so later adds appear in it.
		return entities.values();
	}

	public SnmpEntity atOid(String oid) {
		return entities.get(oid);
	}

	public boolean containsOid(String oid) {
		return entities.containsKey(oid);
	}
}
