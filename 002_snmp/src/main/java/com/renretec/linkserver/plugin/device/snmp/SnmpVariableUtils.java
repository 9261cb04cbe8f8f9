/*
 * Holds the single conversion from read values to record field values, plus a small table of
 * display hints keyed by address type that is consulted only for table rows.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.linkserver.plugin.device.snmp.displayhint.DisplayHint;
import com.renretec.linkserver.plugin.device.snmp.displayhint.InvalidDisplayHint;
import com.renretec.linkserver.plugin.device.snmp.mib.MIBDirectory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

/**
 * Turns the values read from a device into the values of record fields.
 */
public class SnmpVariableUtils {
	/**
	 * The display hint of an InetAddress by the code of its InetAddressType (RFC 4001).
	 */
	private static final Map<Integer, String> INET_ADDRESS_HINTS = new HashMap<Integer, String>();

	static {
		INET_ADDRESS_HINTS.put(1, "1d.1d.1d.1d");
		INET_ADDRESS_HINTS.put(2, "2x:2x:2x:2x:2x:2x:2x:2x");
		INET_ADDRESS_HINTS.put(3, "1d.1d.1d.1d%4d");
		INET_ADDRESS_HINTS.put(4, "2x:2x:2x:2x:2x:2x:2x:2x%4d");
		INET_ADDRESS_HINTS.put(16, "255a");
	}

	/**
	 * Numbers give numbers, an OID its name in the loaded MIBs (else the dotted OID), anything else
	 * its text. In a row, a column whose sibling is named like it plus "Type" is an InetAddress of
	 * that InetAddressType.
	 *
	 * @param rowEntities the entities of the same row, or null for a scalar
	 */
	public static Object readFieldValue(SnmpEntity entity, List<SnmpEntity> rowEntities) {
		Variable value = entity.getVariable();
		if (rowEntities != null && value instanceof OctetString) {
			String typeName = entity.getName() + "Type";
			for (SnmpEntity sibling : rowEntities) {
				String hint = sibling.getName().equals(typeName) && sibling.getVariable() instanceof Integer32
						? INET_ADDRESS_HINTS.get(sibling.getVariable().toInt()) : null;
				if (hint != null) {
					try {
						return new DisplayHint(hint).represent((OctetString) value);
					} catch (InvalidDisplayHint e) {
						// Every hint in the table parses, so this path is not reached with them;
						// it is rethrown unchecked.
						throw new IllegalStateException(e);
					}
				}
			}
		}
		if (value instanceof OID) {
			String name = MIBDirectory.getMibDirectory().getName((OID) value);
			return name == null ? value.toString() : name;
		}
		// Integer32 and UnsignedInteger32 are separate SNMP4J classes; Counter32, Gauge32 and
		// TimeTicks extend UnsignedInteger32 and therefore become long.
		if (value instanceof Integer32) {
			return value.toInt();
		}
		if (value instanceof UnsignedInteger32 || value instanceof Counter64) {
			return value.toLong();
		}
		// Octet strings without a matching hint, IP addresses and the remaining types give their
		// toString text.
		return value.toString();
	}
}
