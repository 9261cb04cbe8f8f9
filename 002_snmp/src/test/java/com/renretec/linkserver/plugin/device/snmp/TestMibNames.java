/*
 * Checks that names and entry indexes come from the loaded MIB files and vanish with unloadAll. It
 * also checks that a table row lets an address column be read by its type column. Each test loads
 * the files it needs into the shared directory, and tearDown empties it again so no names leak
 * into other tests.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.linkserver.plugin.device.snmp.mib.MIBDirectory;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * MIB files give the entities their names and entry indexes, and the row gives a column its type.
 */
public class TestMibNames extends SnmpTestCase {
	/**
	 * The full OID of one cell of the community name column. With the files loaded, the named
	 * column ends six arcs before the end.
	 */
	private static final String COMMUNITY_NAME = "1.3.6.1.6.3.18.1.1.1.2.112.117.98.108.105.99";

	@After
	public void tearDown() {
		MIBDirectory.getMibDirectory().unloadAll();
	}

	@Test
	public void testLoadsInTheListsOrderAndUnloads() throws Exception {
		// The entity is made before any load, yet its name and index follow the directory's later
		// changes, so they are looked up each time they are asked for.
		SnmpEntity entity = new SnmpEntity(COMMUNITY_NAME, new OctetString("public"));
		// TEST-MIB's parents are in TEST-SMI, which is not loaded. Its assignments stay unresolved
		// and are dropped, so the OID itself serves as the name.
		MIBDirectory.getMibDirectory().loadMibsFromFiles(Collections.singletonList("TEST-MIB.mib"));
		assertEquals("Its base is not loaded yet", COMMUNITY_NAME, entity.getName());

		// Loading TEST-MIB a second time, now after TEST-SMI, resolves it; only the list's order
		// differs.
		MIBDirectory.getMibDirectory().loadMibsFromFiles(Arrays.asList("TEST-SMI.mib", "TEST-MIB.mib"));
		assertEquals("snmpCommunityName", entity.getName());
		// The index is what is left after the longest named prefix: the 11 arcs up to the column's
		// .2 are named, and the last six arcs form the index.
		assertEquals("112.117.98.108.105.99", entity.getEntryIndex());
		// An OID value whose exact OID is named reads as that name.
		assertEquals("snmpModules", SnmpVariableUtils.readFieldValue(new SnmpEntity("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.6.3")), null));
		assertEquals("snmpV2", MIBDirectory.getMibDirectory().getName(new OID("1.3.6.1.6")));
		// Neither comments, quoted text nor an assignment whose parent is unknown give names.
		assertEquals("1.3.6.1.6.98", SnmpVariableUtils.readFieldValue(new SnmpEntity("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.6.98")), null));
		assertNull(MIBDirectory.getMibDirectory().getName(new OID("1.3.6.1.6.99")));
		// OID 1 stays unnamed because "iso" serves only as a root for resolving and is never added
		// itself.
		assertNull(MIBDirectory.getMibDirectory().getName(new OID("1")));

		// After unloadAll, the name falls back to the OID and the index to an empty string.
		MIBDirectory.getMibDirectory().unloadAll();
		assertEquals(COMMUNITY_NAME, entity.getName());
		assertEquals("", entity.getEntryIndex());
	}

	@Test
	public void testReadsAnInetAddressColumnByItsTypeSibling() throws Exception {
		MIBDirectory.getMibDirectory().loadMibsFromFiles(Arrays.asList("TEST-SMI.mib", "TEST-MIB.mib"));
		OctetString ipv4 = OctetString.fromHexString("c0:a8:01:01");
		OctetString ipv6 = OctetString.fromHexString("fe:80:00:00:00:00:00:00:00:00:00:00:00:00:00:01");
		TableFormat format = new TableFormat().addField(new FieldFormat("entryIndex", String.class, null))
				.addField(new FieldFormat("testAddrType", Integer.class, null))
				.addField(new FieldFormat("testAddr", String.class, null));
		DataTable table = new DataTable(format);
		new SnmpTableBuilder(Arrays.asList(
				new SnmpEntity("1.3.6.1.6.97.1.1.1", new Integer32(1)),
				new SnmpEntity("1.3.6.1.6.97.1.2.1", ipv4),
				new SnmpEntity("1.3.6.1.6.97.1.1.2", new Integer32(2)),
				new SnmpEntity("1.3.6.1.6.97.1.2.2", ipv6),
				new SnmpEntity("1.3.6.1.6.97.1.1.3", new Integer32(16)),
				new SnmpEntity("1.3.6.1.6.97.1.2.3", new OctetString("example.org"))), format).addRecordsTo(table);

		// Fields appear in the format's order. entryIndex is the last arc of each row's OIDs.
		assertEquals("{entryIndex=1, testAddrType=1, testAddr=192.168.1.1}", table.getRecord(0).toString());
		assertEquals("fe80:0000:0000:0000:0000:0000:0000:0001", table.getRecord(1).getString("testAddr"));
		assertEquals("example.org", table.getRecord(2).getString("testAddr"));
		// Without its row, the same column is plain text.
		assertEquals(ipv4.toString(), SnmpVariableUtils.readFieldValue(new SnmpEntity("1.3.6.1.6.97.1.2.1", ipv4), null));
	}
}
