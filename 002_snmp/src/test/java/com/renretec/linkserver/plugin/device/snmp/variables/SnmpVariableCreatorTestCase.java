/*
 * Shared JUnit base that gives each test a fresh SnmpVariableCreator, rebuilt before every test
 * method by setUp.
 */
package com.renretec.linkserver.plugin.device.snmp.variables;

import com.renretec.linkserver.plugin.device.snmp.SnmpVariableCreator;

import org.junit.Before;

public class SnmpVariableCreatorTestCase {
	protected SnmpVariableCreator creator;

	@Before
	public void setUp() {
		creator = new SnmpVariableCreator();
	}
}
