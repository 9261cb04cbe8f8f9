/*
 * Checks, for each SMI syntax constant, that the creator turns text into a Variable of that syntax
 * holding the same value, and that the syntax has a non-null display string in the creator's
 * static type associations. Each test routes through a checker chosen by the value's Java type:
 * Integer values compare via toInt, Long via toLong, String via toString, and Null via its fixed
 * text. Opaque and Counter64 must raise UnsupportedOperationException.
 */
package com.renretec.linkserver.plugin.device.snmp.variables;

import com.renretec.linkserver.plugin.device.snmp.SnmpVariableCreator;
import com.renretec.linkserver.plugin.device.snmp.types.SnmpUnsignedInteger32;

import org.hamcrest.MatcherAssert;
import org.hamcrest.Matchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

@RunWith(BlockJUnit4ClassRunner.class)
public class TestSnmpVariableCreator extends SnmpVariableCreatorTestCase {

	@Test
	public void testHasTimeTicks() throws UnsupportedOperationException {
		// The Long overload is chosen here, so 14582000 is turned into text and compared back
		// through toLong.
		this.checkType(SMIConstants.SYNTAX_TIMETICKS, new Long(14582000L));
	}

	@Test
	public void testHasUnsignedInteger32()
			throws UnsupportedOperationException {
		this.checkType(SMIConstants.SYNTAX_UNSIGNED_INTEGER32, "1234");
	}

	@Test
	public void testUnsignedInteger32TakesValuesAboveIntRange() throws UnsupportedOperationException {
		// Passes a type object rather than a syntax code; 3000000000 exceeds Integer.MAX_VALUE
		// (2147483647), so this only succeeds because the unsigned type parses with
		// Long.parseLong.
		final Variable variable = this.creator.create(new SnmpUnsignedInteger32(), "3000000000");
		MatcherAssert.assertThat(variable.toLong(), Matchers.is(3000000000L));
	}

	@Test(expected = UnsupportedOperationException.class)
	public void testHasNoOpaque() throws UnsupportedOperationException {
		// The Opaque type throws from createFrom, so the test passes only if create lets that
		// exception out.
		this.creator.create(Integer.valueOf(SMIConstants.SYNTAX_OPAQUE), "123");
	}

	@Test
	public void testHasOID() throws UnsupportedOperationException {
		this.checkType(SMIConstants.SYNTAX_OBJECT_IDENTIFIER, "1234");
	}

	@Test
	public void testHasOctetString() throws UnsupportedOperationException {
		this.checkType(SMIConstants.SYNTAX_OCTET_STRING, "1234");
	}

	@Test
	public void testHasNull() throws UnsupportedOperationException {
		// Null has no value, so the single-argument checker supplies empty text and compares
		// against the literal Null instead.
		this.checkType(SMIConstants.SYNTAX_NULL);
	}

	@Test
	public void testHasIpAddress() throws UnsupportedOperationException {
		this.checkType(SMIConstants.SYNTAX_IPADDRESS, "192.168.0.1");
	}

	@Test
	public void testHasInteger32() throws UnsupportedOperationException {
		this.checkType(SMIConstants.SYNTAX_INTEGER32, Integer.valueOf(12345));
	}

	@Test
	public void testHasGauge32() throws UnsupportedOperationException {
		this.checkCreation(SMIConstants.SYNTAX_GAUGE32, 12345L);
	}

	@Test
	public void testHasCounter32() throws UnsupportedOperationException {
		this.checkCreation(SMIConstants.SYNTAX_COUNTER32, 12345L);
	}

	@Test(expected = UnsupportedOperationException.class)
	public void testHasNoCounter64() throws UnsupportedOperationException {
		// Any UnsupportedOperationException from create ends the test as a pass before the
		// assertions in checkCreation run.
		this.checkCreation(SMIConstants.SYNTAX_COUNTER64, 123456789012345L);
	}

	/**
	 * Asserts three things in order: the created variable reports the requested syntax code, its
	 * toLong equals the input, and the syntax maps to a non-null display string.
	 */
	private void checkCreation(final int type, final Long value)
			throws UnsupportedOperationException {
		final Variable variable = this.creator.create(Integer.valueOf(type), value.toString());
		MatcherAssert.assertThat(variable.getSyntax(), Matchers.is(Matchers.equalTo(Integer.valueOf(type))));
		MatcherAssert.assertThat(variable.toLong(), Matchers.is(value));
		// Looks up the association by the same syntax code and requires its display string to be
		// non-null.
		MatcherAssert.assertThat(SnmpVariableCreator.getSnmpTypesAssociations().get(type).asString(),
				Matchers.is(Matchers.notNullValue()));
	}

	/**
	 * Integer overload, reached when the caller passes an Integer, as testHasInteger32 does with
	 * 12345; it compares through toInt.
	 */
	private void checkType(final int type, final Integer value)
			throws UnsupportedOperationException {
		final Variable variable = this.creator.create(Integer.valueOf(type), value.toString());
		MatcherAssert.assertThat(variable.getSyntax(), Matchers.is(Matchers.equalTo(Integer.valueOf(type))));
		MatcherAssert.assertThat(variable.toInt(), Matchers.is(value));
		MatcherAssert.assertThat(SnmpVariableCreator.getSnmpTypesAssociations().get(type).asString(),
				Matchers.is(Matchers.notNullValue()));
	}

	private void checkType(final int type, final Long value)
			throws UnsupportedOperationException {
		final Variable variable = this.creator.create(Integer.valueOf(type), value.toString());
		MatcherAssert.assertThat(variable.getSyntax(), Matchers.is(Matchers.equalTo(Integer.valueOf(type))));
		MatcherAssert.assertThat(variable.toLong(), Matchers.is(value));
		MatcherAssert.assertThat(SnmpVariableCreator.getSnmpTypesAssociations().get(type).asString(),
				Matchers.is(Matchers.notNullValue()));
	}

	private void checkType(final int type, final String value)
			throws UnsupportedOperationException {
		final Variable variable = this.creator.create(Integer.valueOf(type), value);
		MatcherAssert.assertThat(variable.getSyntax(), Matchers.is(Matchers.equalTo(Integer.valueOf(type))));
		MatcherAssert.assertThat(variable.toString(), Matchers.is(value));
		MatcherAssert.assertThat(SnmpVariableCreator.getSnmpTypesAssociations().get(type).asString(),
				Matchers.is(Matchers.notNullValue()));
	}

	/**
	 * Checks the syntax code and the Null text only; no value is passed because
	 * SnmpNull.createFrom ignores its text.
	 */
	private void checkType(final int type) throws UnsupportedOperationException {
		final Variable variable = this.creator.create(Integer.valueOf(type), "");
		MatcherAssert.assertThat(variable.getSyntax(), Matchers.is(Matchers.equalTo(Integer.valueOf(type))));
		MatcherAssert.assertThat(variable.toString(), Matchers.is("Null"));
		MatcherAssert.assertThat(SnmpVariableCreator.getSnmpTypesAssociations().get(type).asString(),
				Matchers.is(Matchers.notNullValue()));
	}
}
