/*
 * Integration tests that talk to SNMP agents at fixed network addresses through SnmpDeviceProxy,
 * using the connectionProperties that the base SnmpTestCase provides. They read sysObjectID and
 * sysName, check whether walks of chosen subtrees are empty or not, render a value through a
 * loaded set of MIB modules, and write a value with setVariables, then walk again to confirm it.
 * Results depend on those devices being reachable and on the values they hold at run time.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.device.DisconnectionException;
import com.renretec.linkserver.plugin.device.snmp.mib.MIBDirectory;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

@RunWith(BlockJUnit4ClassRunner.class)
public class TestEnvSnmpProxy extends SnmpTestCase{
	/**
	 * The well-known instance OID of the sysObjectID scalar.
	 */
	private static final String SNMP_SYS_OBJ_ID = "1.3.6.1.2.1.1.2.0";

	@Override
	@Before
	public void setUp() throws ContextException, IOException {
		// Prepares connectionProperties, which is inherited and used by every proxy below.
		super.setUp();
	}
    
	@Test
	public void testReadingLocalSysObjectIdName() throws ContextException, IOException, IncorrectResponseException, DisconnectionException{
		checkObjectId("localhost", "1.3.6.1.4.1.311.1.1.3.1.1");
	}
    
	@Test
	public void testReadingThermometerSysObjectIdName() throws ContextException, IOException, IncorrectResponseException, DisconnectionException{
		checkObjectId("192.168.1.213", "1.3.6.1.4.1.1723.2.1.2");
	}

        @Test
        public void testReadingMandrivaSysObjectIdName() throws ContextException, IOException, IncorrectResponseException, DisconnectionException{
            checkObjectId("192.168.1.163", "1.3.6.1.4.1.8072.3.2.10");
        }
        
	@Test
        @Ignore
	public void testReadingDaniilSysObjectIdName() throws ContextException, IOException, IncorrectResponseException, DisconnectionException{
		checkObjectId("192.168.1.223", "1.3.6.1.4.1.1723.2.1.2");
	}
        
        @Test
        public void testReadingVariableSyntaxedValue() throws ContextException, IOException, IncorrectResponseException, DisconnectionException {
            // The MIB directory is shared, so it is emptied first and again in finally. MIBs
            // loaded here cannot leak into other tests, even when the read fails.
            MIBDirectory.getMibDirectory().unloadAll();
            // The base SMI and TC modules are listed ahead of the modules that build on them.
            MIBDirectory.getMibDirectory().loadMibsFromFiles(
                    new LinkedList<String>(){
                        {
                            add("RFC1155-SMI.mib");
                            add("RFC-1212.mib");
                            add("RFC1213-MIB.mib");
                            add("MSFT-MIB.mib");
                            add("SNMPv2-SMI.mib");
                            add("SNMPv2-TC.mib");
                            add("SNMPv2-CONF.mib");
                            add("SNMPv2-MIB.mib");
                            add("IANAifType-MIB.mib");
                            add("IF-MIB.mib"); 
                            add("BRIDGE-MIB.mib");
                            add("IANA-ADDRESS-FAMILY-NUMBERS-MIB.mib");
                            add("RMON-MIB.mib");
                            add("TOKEN-RING-RMON-MIB.mib");
                            add("RMON2-MIB.mib");
                            add("hmpriv.mib");
                    }});
            try {
                SnmpDeviceProxy proxy = new SnmpDeviceProxy("192.168.1.4", connectionProperties,
                        false);
                SnmpData data = new SnmpData();
                // The read returns the agent's sysObjectID as OID text.
                String oid = proxy.readScalarVariable(SNMP_SYS_OBJ_ID, data);
                // The OID text is wrapped as both the entity name and its variable, with no
                // sibling entities. readFieldValue can then render it through the MIBs loaded
                // above as a symbolic name.
                Object actual = SnmpVariableUtils.readFieldValue(new SnmpEntity(oid, new OID(oid)), null);

                assertEquals("SysObjectID of 192.168.1.4" , "hmProducts", actual);
            } finally {
                MIBDirectory.getMibDirectory().unloadAll();
            }
        }
        
        @Test
	public void testWalkIsNotEmptyForRouter2() throws ContextException, IOException, DisconnectionException{
            String address = "192.168.1.4";
            SnmpDeviceProxy proxy = new SnmpDeviceProxy(address, connectionProperties, false);

            SnmpData values = new SnmpData();

            // With a null root the walk does not stay inside a given subtree, so a working agent
            // should return some data.
            proxy.walk(null, values);

            assertFalse(values.isEmpty());
	}
        
        @Test
        public void testWalkIsEmptyIfNoVariable() throws ContextException, IOException, DisconnectionException {
            String address = "192.168.1.4";
            SnmpDeviceProxy proxy = new SnmpDeviceProxy(address, connectionProperties, false);

            SnmpData values = new SnmpData();
            // The test expects this agent to serve nothing under this subtree, so the walk adds no
            // entities.
            proxy.walk("1.3.6.1.2.1.43", values);

            assertTrue(values.isEmpty());
        }
        
        @Test
        public void testWalkIsNotEmptyIfThereIsVariable() throws ContextException, IOException, DisconnectionException {
            String address = "192.168.1.4";
            SnmpDeviceProxy proxy = new SnmpDeviceProxy(address, connectionProperties, false);

            SnmpData values = new SnmpData();
            // Walks the interfaces table subtree of MIB-II, which this agent is expected to
            // populate.
            proxy.walk("1.3.6.1.2.1.2.2", values);
            
            assertFalse(values.isEmpty());
        }
        
        @Test
        public void testReadSysName() throws ContextException, IOException, DisconnectionException, IncorrectResponseException {
            SnmpDeviceProxy proxy = new SnmpDeviceProxy("192.168.1.4", connectionProperties, false);
            // The sysName.0 scalar, whose expected text is the name set on that device.
            String actualName = proxy.readScalarVariable("1.3.6.1.2.1.1.5.0", new SnmpData());
            assertEquals("RSB-A26EF7", actualName);
        }

	/**
	 * Builds a read-only proxy for the address and compares its sysObjectID with the expected OID
	 * text.
	 */
	private void checkObjectId(String address, String expected) throws ContextException, IOException, IncorrectResponseException, DisconnectionException {
            SnmpDeviceProxy proxy = new SnmpDeviceProxy(address,  connectionProperties, false);
            assertEquals("SysObjectId of " + address + " should be \"" + expected + "\"", 
                            expected, proxy.readScalarVariable(TestEnvSnmpProxy.SNMP_SYS_OBJ_ID, 
                            new SnmpData()));
	}
        
	@Test
	public void testWriteIpAddress() throws ContextException, IOException, DisconnectionException, IncorrectResponseException {
		SnmpData data = new SnmpData();

		SnmpDeviceProxy proxy = new SnmpDeviceProxy("10.0.0.1", connectionProperties, false);
		// Before the write, the subtree must hold exactly one instance with the starting value.
		proxy.walk("1.3.6.1.2.1.16.19.7", data);
		assertTrue(data.getEntities().size() == 1);

		assertEquals("255.255.255.255", data.atOid("1.3.6.1.2.1.16.19.7.0").getVariable().toString());

		// The set goes through a second proxy built with the flag set to true. The first proxy is
		// used only for the walks.
		SnmpDeviceProxy writeProxy = new SnmpDeviceProxy("10.0.0.1", connectionProperties, true);

		// A LinkedHashMap keeps the variables in insertion order when they are passed to
		// setVariables.
		Map<String, Variable> variablesByNameMap = new LinkedHashMap<String, Variable>() {{
			put("1.3.6.1.2.1.16.19.7.0", new IpAddress("255.255.255.254"));
		}};

		SnmpData responseData = new SnmpData();
		writeProxy.setVariables(variablesByNameMap, responseData);

		// The walk reuses the same SnmpData. The count of one asserted next means the new value
		// must replace the old entry for that OID rather than add a second one.
		proxy.walk("1.3.6.1.2.1.16.19.7", data);

		assertTrue(data.getEntities().size() == 1);
		assertNotNull(data.atOid("1.3.6.1.2.1.16.19.7.0"));
		assertEquals("255.255.255.254", data.atOid("1.3.6.1.2.1.16.19.7.0").getVariable().toString());
	}
	
}
