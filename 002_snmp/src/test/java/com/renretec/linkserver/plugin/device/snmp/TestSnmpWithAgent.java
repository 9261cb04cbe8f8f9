/*
 * Runs SnmpDeviceProxy against a local SnmpTestAgent that is started on a fixed port before each
 * test and stopped after it. setUp replaces the inherited connection settings so the proxy reaches
 * that agent on localhost with a short timeout. The tests cover scalar reads, getNext ordering
 * around a custom OID placed after the agent's last standard variable, walks, and
 * DisconnectionException when the agent is stopped or answers too slowly.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.device.DisconnectionException;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.snmp4j.smi.OctetString;

@RunWith(BlockJUnit4ClassRunner.class)
public class TestSnmpWithAgent extends SnmpTestCase {
	private static final int PORT = 10161;
	/**
	 * testGeneratingTimeout makes the agent delay ten times this value, so the proxy gives up
	 * before the answer arrives.
	 */
	private static final long TIMEOUT = 100;
	public static final String CUSTOM_OID_BOUND = "1.3.6.555.3.3.3";
	/**
	 * The ".0" instance of the scalar under the custom bound OID.
	 */
	public static final String CUSTOM_OID = CUSTOM_OID_BOUND + ".0";
	private SnmpTestAgent snmpAgent;
	private SnmpDeviceProxy proxy;
	
	@Override
	@Before
	public void setUp() throws ContextException, IOException {
		super.setUp();

		snmpAgent = new SnmpTestAgent(PORT);
		snmpAgent.run();
		
		// A fresh settings record replaces the one from the base class, so only version, timeout
		// and port are set here.
		connectionProperties = new DataRecord(SnmpServiceDefinition.VFT_SNMP_SETTINGS);
		connectionProperties.setValue("snmpVersion", 1);
		connectionProperties.setValue("timeout", TIMEOUT);
		connectionProperties.setValue("port", PORT);
		
		// The proxy is built after the agent starts and the settings are filled, since it takes
		// them at construction.
		proxy = new SnmpDeviceProxy("localhost", this.connectionProperties, false);
	}
	
	@After
	public void tearDown(){
		// Stopping the agent after each test means every test gets its own agent on the same port.
		snmpAgent.stop();
	}

	@Test
	public void testAgentAnswers() throws IOException, IncorrectResponseException  {
		try {
            String result = proxy.readScalarVariable("1.3.6.1.2.1.1.1.0", new SnmpData());
            // The expected sysDescr text is the one SnmpTestAgent sets.
            assertEquals("SNMP4J-Agent test agent on 127.0.0.1", result);
        } catch (DisconnectionException ex) {
            fail("No answer from the agent: " + ex);
        }
	}
	
	@Test(expected = DisconnectionException.class)
	public void testExceptionWhenAgentStopped() throws Exception{
		// With the agent stopped, the read is expected to throw DisconnectionException before any
		// result is returned.
		snmpAgent.stop();
		Object result = proxy.readScalarVariable("1.3.6.1.2.1.1.1.0", new SnmpData());
		assertNull(result);
	}
	
    @Test(expected = DisconnectionException.class)
    public void testGeneratingTimeout() throws Exception{
        // The agent holds back its reply for ten timeouts, so the read of CUSTOM_OID is expected
        // to fail with DisconnectionException.
        snmpAgent.beBraker(TIMEOUT * 10, new OctetString("unexpected value"));
        proxy.readScalarVariable(CUSTOM_OID, new SnmpData());
    }
    
    @Test
    public void testGetNextVariable() throws Exception{
    	// getNext from the walk root is expected to land on the first instance the agent serves,
    	// sysDescr.0.
    	String result = proxy.getNextVariable(SnmpDeviceProxy.WALK_ROOT_OID, new SnmpData());
        assertEquals("Unable to start walk", "1.3.6.1.2.1.1.1.0", result);
    }
    
    @Test
    public void testWalk() throws Exception{
    	SnmpData snmpData = new SnmpData();
		proxy.walk(null, snmpData);
        assertFalse("No SNMP data received", snmpData.isEmpty());
    }

    @Test
    public void testCustomVariableIsNextAfterBound() throws Exception {
    	// getNext from the bound OID returns its ".0" instance.
    	String result = proxy.getNextVariable(CUSTOM_OID_BOUND, new SnmpData());
        assertEquals("Next OID for " + CUSTOM_OID_BOUND + " is incorrect", CUSTOM_OID, result);
    }

    @Test(expected = IncorrectResponseException.class)
    public void testHasNothingAfterCustomVariable() throws Exception {
    	// The custom variable is the last one the agent serves, so getNext past it is expected to
    	// throw IncorrectResponseException.
    	proxy.getNextVariable(CUSTOM_OID, new SnmpData());
    }
    
    @Test
    public void testCustomVariableIsNextAfterLast() throws Exception {
    	// This OID is the agent's last variable before the custom one, so getNext from it must
    	// reach CUSTOM_OID.
    	String lastVariable = "1.3.6.1.6.3.18.1.1.1.8.112.117.98.108.105.99";
    	String result = proxy.getNextVariable(lastVariable, new SnmpData());
        assertEquals("Next OID for " + lastVariable + " is incorrect", CUSTOM_OID, result);
    }

    @Test
    public void testHasCustomVariableInWalkResults() throws Exception {
		SnmpData snmpData = new SnmpData();
		proxy.walk(null, snmpData);

		assertTrue("Missing custom variable from SNMP Walk result", snmpData.containsOid(CUSTOM_OID));
    }

    @Test
    public void testReadsCustomValue() throws Exception {
        // Warning lines bracket the read so its log output is easy to find.
        Logger.getLogger("ag.device.snmp").warn("+++++++++ Reading custom value requested +++++++++");
        String answer = proxy.readScalarVariable(CUSTOM_OID, new SnmpData());
        Logger.getLogger("ag.device.snmp").warn("++++++++++++++++++++++++++++++++++++++++++++++++++");
        assertEquals("result", answer);
    }
    
}
