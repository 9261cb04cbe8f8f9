/*
 * Gives every test a new record in the SNMP settings format, holding that format's defaults,
 * before the test runs, so values set by one test do not reach the next. Subclasses that override
 * setUp call it first.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.datatable.DataRecord;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;

/**
 * Base of the device part's tests: JUnit's assertions and a settings record with the defaults.
 */
public abstract class SnmpTestCase extends Assert {
	protected DataRecord connectionProperties;

	@Before
	public void setUp() throws ContextException, IOException {
		connectionProperties = new DataRecord(SnmpServiceDefinition.VFT_SNMP_SETTINGS);
	}
}
