/*
 * Stand-in for the server that loads the SNMP device part, which is not here: it does the server's
 * part once against one device (a settings record, MIB files, a scalar read, a table walked into a
 * DataTable, one value written) and prints what it gets.
 *   arguments: [address [port]], default 127.0.0.1 11161; MIB files from -Dsnmp.mibs
 */
package com.renretec.aggregate.example;

import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.linkserver.plugin.device.snmp.SnmpData;
import com.renretec.linkserver.plugin.device.snmp.SnmpDeviceProxy;
import com.renretec.linkserver.plugin.device.snmp.SnmpEntity;
import com.renretec.linkserver.plugin.device.snmp.SnmpServiceDefinition;
import com.renretec.linkserver.plugin.device.snmp.SnmpTableBuilder;
import com.renretec.linkserver.plugin.device.snmp.SnmpVariableCreator;
import com.renretec.linkserver.plugin.device.snmp.mib.MIBDirectory;

import java.util.Arrays;
import java.util.Collections;

public class SnmpDeviceExample {

    public static void main(String[] args) throws Exception {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        DataRecord settings = new DataRecord(SnmpServiceDefinition.VFT_SNMP_SETTINGS);
        settings.setValue("snmpVersion", 2);
        settings.setValue("port", args.length > 1 ? args[1] : "11161");
        MIBDirectory.getMibDirectory().loadMibsFromFiles(Arrays.asList("EXAMPLE-SMI.mib", "EXAMPLE-MIB.mib"));

        SnmpDeviceProxy proxy = new SnmpDeviceProxy(address, settings, false);
        System.out.println("sysDescr.0 = " + proxy.readScalarVariable("1.3.6.1.2.1.1.1.0", new SnmpData()));

        TableFormat format = new TableFormat()
                .addField(new FieldFormat("entryIndex", String.class, null))
                .addField(new FieldFormat("ifDescr", String.class, null))
                .addField(new FieldFormat("ifType", Integer.class, null))
                .addField(new FieldFormat("ifMtu", Integer.class, null))
                .addField(new FieldFormat("ifSpeed", Long.class, null))
                .addField(new FieldFormat("ifPhysAddress", String.class, null))
                .addField(new FieldFormat("ifOperStatus", Integer.class, null));
        SnmpData walked = new SnmpData();
        proxy.walk("1.3.6.1.2.1.2.2", walked);
        DataTable table = new DataTable(format);
        new SnmpTableBuilder(walked.getEntities(), format).addRecordsTo(table);
        System.out.println("ifTable:");
        for (int i = 0; i < table.getRecordCount(); i++) {
            System.out.println("  " + table.getRecord(i));
        }

        SnmpData response = new SnmpData();
        new SnmpDeviceProxy(address, settings, true).setVariables(Collections.singletonMap("1.3.6.1.2.1.1.6.0",
                new SnmpVariableCreator().create(4, "Room 12")), response);
        for (SnmpEntity written : response.getEntities()) {
            System.out.println("written: " + written.getName() + "." + written.getEntryIndex() + " = " + written.getVariable());
        }
    }
}
