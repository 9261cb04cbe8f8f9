/*
 * Unit tests for DisplayHint. They check which hint strings parse, that malformed ones throw
 * InvalidDisplayHint, and how represent renders OctetString values as ASCII, decimal, hex and
 * octal text with separators and repeat counts.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.linkserver.plugin.device.snmp.displayhint.DisplayHint;
import com.renretec.linkserver.plugin.device.snmp.displayhint.InvalidDisplayHint;
import com.renretec.linkserver.plugin.device.snmp.displayhint.UnsupportedDisplayHintFormat;

import java.io.IOException;

import org.hamcrest.MatcherAssert;
import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.snmp4j.smi.OctetString;

@RunWith(BlockJUnit4ClassRunner.class)
public class TestDisplayHint {

    @Test
    public void testInvalidFormats() throws UnsupportedDisplayHintFormat, IllegalArgumentException, SecurityException {
        // Each string here must fail to parse: a format letter that is not defined, a stray '*'
        // after a spec, trailing digits with no format letter, and a letter with no length.
        checkIsInvalidHint("255z");
        checkIsInvalidHint("1a*");
        checkIsInvalidHint("1a1");
        checkIsInvalidHint("x");
    }

    private void checkIsInvalidHint(String hintString) throws UnsupportedDisplayHintFormat, IllegalArgumentException, SecurityException {
        try{
            // The assertion is reached only if neither construction nor toString throws
            // InvalidDisplayHint.
            new DisplayHint(hintString).toString();
            Assert.fail();
        }catch(InvalidDisplayHint expected){
            //OK
        }
    }
    
    @Test
    public void testValidFormats() throws UnsupportedDisplayHintFormat, InvalidDisplayHint, IllegalArgumentException, SecurityException {
        // These only check that parsing succeeds; output is tested separately below.
        MatcherAssert.assertThat(new DisplayHint("1d"), Matchers.is(Matchers.notNullValue()));
        MatcherAssert.assertThat(new DisplayHint("1d1d"), Matchers.is(Matchers.notNullValue()));
        MatcherAssert.assertThat(new DisplayHint("1a:"), Matchers.is(Matchers.notNullValue()));
        MatcherAssert.assertThat(new DisplayHint("1d.1d.1d.1d"), Matchers.is(Matchers.notNullValue()));
    }
    
    @Test
    public void testIpFormatParsing() throws UnsupportedOperationException, UnsupportedDisplayHintFormat, InvalidDisplayHint, IllegalArgumentException, SecurityException {
        MatcherAssert.assertThat(new DisplayHint("1d.1d.1d.1d"), Matchers.is(Matchers.notNullValue()));
    }
    
    @Test
    public void testPresentsChars() throws UnsupportedDisplayHintFormat, InvalidDisplayHint, IOException, IllegalArgumentException, SecurityException {
        // The input ends in a 00 byte that does not appear in the expected text.
        OctetString input = OctetString.fromHexString("6e:77:6d:69:69:76:69:65:30:31:30:31:00");
        DisplayHint hint = new DisplayHint("255a");
        String result = hint.represent(input);
        MatcherAssert.assertThat(result, Matchers.is(Matchers.equalTo("nwmiivie0101")));
    }
    
    @Test
    public void testPresentsCharsWithoutHint() throws UnsupportedDisplayHintFormat, InvalidDisplayHint, IOException, IllegalArgumentException, SecurityException {
        OctetString input = OctetString.fromHexString("6e:77:6d:69:69:76:69:65:30:31:30:31:00");
        DisplayHint hint = new DisplayHint("255a");
        String result = hint.represent(input);
        MatcherAssert.assertThat(result, Matchers.is(Matchers.equalTo("nwmiivie0101")));
    }
    
    @Test
    public void testPresentsDecimal() throws UnsupportedDisplayHintFormat, InvalidDisplayHint, IOException, IllegalArgumentException, SecurityException {
        // Using '.' and radix 10 gives four octets, 192, 168, 1 and 1. The single "1d" spec
        // renders only the first octet.
        OctetString input = OctetString.fromString("192.168.1.1", '.', 10);
        DisplayHint hint = new DisplayHint("1d");
        String result = hint.represent(input);
        MatcherAssert.assertThat(result, Matchers.is(Matchers.equalTo("192")));
    }
    
    @Test
    public void testPresentsIPv4() throws UnsupportedDisplayHintFormat, InvalidDisplayHint, IOException, IllegalArgumentException, SecurityException {
        OctetString input = OctetString.fromString("192.168.1.1", '.', 10);
        DisplayHint hint = new DisplayHint("1d.1d.1d.1d");
        String result = hint.represent(input);
        MatcherAssert.assertThat(result, Matchers.is(Matchers.equalTo("192.168.1.1")));
    }
    
    @Test
    public void testPresentsIPv6() throws UnsupportedDisplayHintFormat, InvalidDisplayHint, IOException, IllegalArgumentException, SecurityException {
        OctetString input = OctetString.fromString("76-28-0d-18-11-a3-09-d7-1f-34-8a-2e-07-a0-76-5d", '-', 16);
        // Each "2x" consumes two octets and prints them as hex with leading zeros, so 0d and 18
        // become "0d18".
        DisplayHint hint = new DisplayHint("2x:2x:2x:2x:2x:2x:2x:2x");
        String result = hint.represent(input);
        MatcherAssert.assertThat(result, Matchers.is(Matchers.equalTo("7628:0d18:11a3:09d7:1f34:8a2e:07a0:765d")));
    }
    
    @Test
    public void testPresentsIPv4z() throws UnsupportedDisplayHintFormat, InvalidDisplayHint, IOException, IllegalArgumentException, SecurityException {
        OctetString input = OctetString.fromString("192.168.1.1.0.1.2.3", '.', 10);
        // "%4d" reads the last four octets 0, 1, 2, 3 as one big-endian number: 1*65536 + 2*256 +
        // 3 = 66051.
        DisplayHint hint = new DisplayHint("1d.1d.1d.1d%4d");
        String result = hint.represent(input);
        MatcherAssert.assertThat(result, Matchers.is(Matchers.equalTo("192.168.1.1%66051")));
    }
    
    @Test
    public void testZeroBytes() throws UnsupportedDisplayHintFormat, InvalidDisplayHint, IOException, IllegalArgumentException, SecurityException {
        // A lone zero byte with an ASCII hint renders as the empty string.
        OctetString input = OctetString.fromHexString("00");
        DisplayHint hint = new DisplayHint("255a");
        String result = hint.represent(input);
        MatcherAssert.assertThat(result, Matchers.is(Matchers.equalTo("")));
    }

    /**
     * The three repeats render 0a, 0b and 0c as 10.11.12 with "." between them. Then "1o" renders
     * the last octet, 08, as octal "10".
     */
    @Test
    public void testPresentsRepeatedAndOctal() throws UnsupportedDisplayHintFormat, InvalidDisplayHint {
        // The first octet repeats "1d" three times, "/" ends the repetitions.
        MatcherAssert.assertThat(new DisplayHint("*1d./1o").represent(OctetString.fromHexString("03:0a:0b:0c:08")),
                Matchers.is(Matchers.equalTo("10.11.12/10")));
    }
}
