package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;

/**
 * The formats that the SNMP device part gives the server.
 */
public class SnmpServiceDefinition {
	/**
	 * The SNMP settings of a device. snmpVersion uses the program's codes: 1 is SNMPv1, 2 is
	 * SNMPv2c. The timeout is in milliseconds. SnmpDeviceProxy reads the read community, or the
	 * write community when it is made for writing.
	 */
	public static final TableFormat VFT_SNMP_SETTINGS = new TableFormat()
			.addField(new FieldFormat("snmpVersion", Integer.class, 1))
			.addField(new FieldFormat("port", Integer.class, 161))
			.addField(new FieldFormat("timeout", Long.class, 3000L))
			.addField(new FieldFormat("readCommunity", String.class, "public"))
			.addField(new FieldFormat("writeCommunity", String.class, "private"));
}
