/*
 * Keeps one shared SnmpVariableType per SNMP syntax code in a static map and hands text to the
 * matching type to make a value. Callers holding a syntax code use the Integer overload, which
 * looks up the type and delegates to the type overload. Callers that already hold a type call that
 * overload directly and skip the lookup. The map is filled once, when the class loads.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.linkserver.plugin.device.snmp.types.SnmpCounter32;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpCounter64;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpGauge32;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpInteger32;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpIpAddress;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpNull;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpOID;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpOctetString;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpOpaque;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpTimeTicks;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpVariableType;

import java.util.HashMap;
import java.util.Map;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * Makes SNMP values from text, by the type's syntax code or by the type itself.
 */
public class SnmpVariableCreator {
	private static final Map<Integer, SnmpVariableType> TYPES = new HashMap<Integer, SnmpVariableType>();

	static {
		TYPES.put(SMIConstants.SYNTAX_INTEGER32, new SnmpInteger32());
		TYPES.put(SMIConstants.SYNTAX_OCTET_STRING, new SnmpOctetString());
		TYPES.put(SMIConstants.SYNTAX_NULL, new SnmpNull());
		TYPES.put(SMIConstants.SYNTAX_OBJECT_IDENTIFIER, new SnmpOID());
		TYPES.put(SMIConstants.SYNTAX_IPADDRESS, new SnmpIpAddress());
		TYPES.put(SMIConstants.SYNTAX_COUNTER32, new SnmpCounter32());
		// Gauge32 and Unsigned32 share the code; Gauge32 takes the whole unsigned range.
		TYPES.put(SMIConstants.SYNTAX_GAUGE32, new SnmpGauge32());
		TYPES.put(SMIConstants.SYNTAX_TIMETICKS, new SnmpTimeTicks());
		TYPES.put(SMIConstants.SYNTAX_OPAQUE, new SnmpOpaque());
		TYPES.put(SMIConstants.SYNTAX_COUNTER64, new SnmpCounter64());
	}

	/**
	 * @return the type of each syntax code
	 */
	public static Map<Integer, SnmpVariableType> getSnmpTypesAssociations() {
		// Returns the map itself, not a copy, so create sees any entry a caller puts into it.
		return TYPES;
	}

	/**
	 * @throws UnsupportedOperationException for a code that has no type, or a type that makes no
	 *             values
	 */
	public Variable create(Integer typeCode, String stringValue) throws UnsupportedOperationException {
		// A null code finds no entry and gets the same UnsupportedOperationException as an unknown
		// code.
		SnmpVariableType type = getSnmpTypesAssociations().get(typeCode);
		if (type == null) {
			throw new UnsupportedOperationException("No SNMP type for code " + typeCode);
		}
		return create(type, stringValue);
	}

	public Variable create(SnmpVariableType type, String stringValue) throws UnsupportedOperationException {
		// Parsing and range checks belong to the type: its createFrom decides which texts it
		// accepts and throws when it makes no values.
		return type.createFrom(stringValue);
	}
}
