/*
 * Runs device proxy jobs against a new test agent for each test, on a fixed local port with a
 * short timeout. Afterwards it stops the agent and clears the loaded MIB names. Because each test
 * gets a new agent, a value written in one test is back to "result" in the next.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.datatable.DataTable;
import com.renretec.aggregate.common.datatable.FieldFormat;
import com.renretec.aggregate.common.datatable.TableFormat;
import com.renretec.linkserver.plugin.device.snmp.mib.MIBDirectory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * The device jobs that TestSnmpWithAgent leaves: SNMPv2c, subtrees, writing, tables.
 */
public class TestSnmpDeviceProxy extends SnmpTestCase {
	private static final int PORT = 10163;
	private static final String COMMUNITY_TABLE = "1.3.6.1.6.3.18.1.1";

	private SnmpTestAgent agent;

	@Override
	@Before
	public void setUp() throws ContextException, IOException {
		super.setUp();
		agent = new SnmpTestAgent(PORT);
		// run returns with the agent listening, so the tests can send to it at once.
		agent.run();
		connectionProperties.setValue("port", PORT);
		connectionProperties.setValue("timeout", 500L);
	}

	@After
	public void tearDown() {
		agent.stop();
		MIBDirectory.getMibDirectory().unloadAll();
	}

	@Test
	public void testReadsWithV2c() throws Exception {
		connectionProperties.setValue("snmpVersion", 2);
		SnmpDeviceProxy proxy = new SnmpDeviceProxy("127.0.0.1", connectionProperties, false);
		// With version 2 the proxy reads the custom scalar's initial value over SNMPv2c.
		assertEquals("result", proxy.readScalarVariable(TestSnmpWithAgent.CUSTOM_OID, new SnmpData()));
	}

	@Test(expected = ContextException.class)
	public void testRefusesAnUnknownVersion() throws Exception {
		// The value 3 is refused at construction with ContextException, before any request is
		// sent.
		connectionProperties.setValue("snmpVersion", 3);
		new SnmpDeviceProxy("127.0.0.1", connectionProperties, false);
	}

	@Test
	public void testWalksOnlyTheSubtree() throws Exception {
		// No version is set here, so the settings record's default is used.
		SnmpDeviceProxy proxy = new SnmpDeviceProxy("127.0.0.1", connectionProperties, false);
		SnmpData table = new SnmpData();
		proxy.walk(COMMUNITY_TABLE, table);
		// There are 14 cells because the agent has two community rows and the community table has
		// seven readable columns. The check includes the trailing dot, so an OID that only shares
		// the digits, such as one ending in 18.1.10, fails it.
		assertEquals(14, table.getEntities().size());
		for (SnmpEntity each : table.getEntities()) {
			assertTrue(each.getOid(), each.getOid().startsWith(COMMUNITY_TABLE + "."));
		}
		SnmpData empty = new SnmpData();
		// The agent serves nothing under this subtree, and the walk gives an empty result rather
		// than an error.
		proxy.walk("1.3.6.1.2.1.43", empty);
		assertTrue(empty.isEmpty());
	}

	@Test
	public void testSetsVariablesWithTheWriteCommunity() throws Exception {
		// Syntax 4 is the SMI tag of OCTET STRING.
		Variable value = new SnmpVariableCreator().create(4, "changed");
		SnmpData response = new SnmpData();
		// The proxy made with true writes. The response holds the binding that the agent sends
		// back.
		new SnmpDeviceProxy("127.0.0.1", connectionProperties, true)
				.setVariables(Collections.singletonMap(TestSnmpWithAgent.CUSTOM_OID, value), response);
		assertEquals(new OctetString("changed"), response.atOid(TestSnmpWithAgent.CUSTOM_OID).getVariable());

		SnmpDeviceProxy reader = new SnmpDeviceProxy("127.0.0.1", connectionProperties, false);
		// A second proxy sees the new value, so the set changed the agent and not only the
		// response.
		assertEquals("changed", reader.readScalarVariable(TestSnmpWithAgent.CUSTOM_OID, new SnmpData()));
		try {
			// The agent gives the read group an empty write view. The read proxy's set is
			// therefore answered with an error, which surfaces as IncorrectResponseException.
			reader.setVariables(Collections.singletonMap(TestSnmpWithAgent.CUSTOM_OID, value), new SnmpData());
			fail("The read community wrote");
		} catch (IncorrectResponseException expected) {
			// noAccess
		}
	}

	@Test
	public void testBuildsATableFromWalkedEntities() throws Exception {
		// The MIB files give the walked columns the names that the format's fields use.
		MIBDirectory.getMibDirectory().loadMibsFromFiles(Arrays.asList("TEST-SMI.mib", "TEST-MIB.mib"));
		SnmpData walked = new SnmpData();
		new SnmpDeviceProxy("127.0.0.1", connectionProperties, false).walk(COMMUNITY_TABLE, walked);
		TableFormat format = new TableFormat().addField(new FieldFormat("entryIndex", String.class, null))
				.addField(new FieldFormat("snmpCommunityName", String.class, null))
				.addField(new FieldFormat("snmpCommunityStorageType", Integer.class, null));
		DataTable table = new DataTable(format);
		new SnmpTableBuilder(walked.getEntities(), format).addRecordsTo(table);

		// Two records, one for each community row the agent created.
		assertEquals(2, table.getRecordCount());
		// Storage type 3 is nonVolatile in RFC 2579's StorageType, which is how the agent created
		// both entries.
		assertEquals("{entryIndex=112.114.105.118.97.116.101, snmpCommunityName=private, snmpCommunityStorageType=3}",
				table.getRecord(0).toString());
		assertEquals("public", table.getRecord(1).getString("snmpCommunityName"));
	}
}
