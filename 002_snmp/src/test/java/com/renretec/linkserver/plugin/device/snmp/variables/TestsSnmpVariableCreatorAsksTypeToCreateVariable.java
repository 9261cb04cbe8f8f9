/*
 * Verifies, with jMock, that creating from a type object delegates to that type: a mock
 * SnmpVariableType expects exactly one createFrom call with the given text and returns a mock
 * Variable, and create must hand back that very object.
 */
package com.renretec.linkserver.plugin.device.snmp.variables;

import com.renretec.linkserver.plugin.device.snmp.types.SnmpVariableType;

import org.hamcrest.MatcherAssert;
import org.hamcrest.Matchers;
import org.jmock.Expectations;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.snmp4j.smi.Variable;

@RunWith(BlockJUnit4ClassRunner.class)
public class TestsSnmpVariableCreatorAsksTypeToCreateVariable extends SnmpVariableCreatorTestCase {
	private JUnit4Mockery	context;

	@Override
	@Before
	public void setUp() {
		// super.setUp must run first so the inherited creator exists before any test uses it.
		super.setUp();
		this.context = new JUnit4Mockery();
	}

	@Test
	public void testSuccessfulCreation() throws UnsupportedOperationException {
		final SnmpVariableType type = this.context
				.mock(SnmpVariableType.class, "SNMP Variable Type");
		final String stringValue = "any value";
		final Variable expectedVariable = this.context.mock(Variable.class,
				"SNMP Variable");

		this.context.checking(new Expectations() {
			{
				oneOf(type).createFrom(stringValue);
				will(returnValue(expectedVariable));
			}
		});
		final Variable actualVariable = this.creator.create(type, stringValue);
		MatcherAssert.assertThat(actualVariable, Matchers.is(expectedVariable));
	}
}
