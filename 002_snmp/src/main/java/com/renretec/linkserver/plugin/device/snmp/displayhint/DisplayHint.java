/*
 * Parses the hint once in the constructor into a list of specifications, then applies them to the
 * octets of any number of values in represent. Each specification consumes its octets, renders
 * them in its format, and writes its separator or terminator only when octets remain after it.
 * Octets left over after the last specification are not shown.
 */
package com.renretec.linkserver.plugin.device.snmp.displayhint;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.OctetString;

/**
 * An OCTET STRING display hint of RFC 2579: a list of specifications, each an optional '*' (the
 * first octet then counts the repetitions), an octet length, a format (d decimal, x hex, o octal,
 * a ASCII, t UTF-8), an optional separator and, after a '*', an optional terminator. Each
 * specification is taken once, in order, while octets remain; zero bytes of a text are not shown.
 */
public class DisplayHint {
	private final String hint;
	private final List<Specification> specifications = new ArrayList<Specification>();

	public DisplayHint(String hint) throws InvalidDisplayHint {
		this.hint = hint;
		int i = 0;
		while (i < hint.length()) {
			Specification specification = new Specification();
			// A '*' means the value's next octet, not the hint, gives the repeat count.
			specification.repeated = hint.charAt(i) == '*';
			if (specification.repeated) {
				i++;
			}
			int start = i;
			while (i < hint.length() && Character.isDigit(hint.charAt(i))) {
				i++;
			}
			// A length is required and must be followed by one of the five formats; "x", "2" and
			// "2z" are all refused.
			if (i == start || i == hint.length() || "dxoat".indexOf(hint.charAt(i)) < 0) {
				throw new InvalidDisplayHint(hint);
			}
			// Only digits reach here, so a length too large for an int throws
			// NumberFormatException rather than InvalidDisplayHint.
			specification.length = Integer.parseInt(hint.substring(start, i));
			specification.format = hint.charAt(i++);
			// Any character other than a digit or '*' counts as a separator, so "1d.1d" splits
			// into 1d with '.' and then 1d.
			if (i < hint.length() && isSeparator(hint.charAt(i))) {
				specification.separator = hint.charAt(i++);
			}
			// Only a repeated specification takes a second such character as its terminator;
			// "*1d./1d" repeats decimal octets joined by '.' and ends the run with '/'.
			if (specification.repeated && i < hint.length() && isSeparator(hint.charAt(i))) {
				specification.terminator = hint.charAt(i++);
			}
			specifications.add(specification);
		}
		if (specifications.isEmpty()) {
			throw new InvalidDisplayHint(hint);
		}
	}

	private static boolean isSeparator(char c) {
		return !Character.isDigit(c) && c != '*';
	}

	public String represent(OctetString value) {
		byte[] octets = value.getValue();
		StringBuilder text = new StringBuilder();
		int position = 0;
		for (Specification specification : specifications) {
			if (position >= octets.length) {
				break;
			}
			// The count octet is read as unsigned, so 0xFF means 255 repetitions and 0 means none.
			int times = specification.repeated ? octets[position++] & 0xFF : 1;
			for (int n = 0; n < times && position < octets.length; n++) {
				// A last chunk shorter than the length takes only the octets that remain.
				int end = Math.min(position + specification.length, octets.length);
				specification.append(text, octets, position, end);
				position = end;
				// Nothing is written after the value's final octet.
				if (position < octets.length) {
					// With "*1d./1d", the octets 2 10 20 30 give "10.20/30": a count of 2, then
					// '.', then the terminator in place of the separator, then the second
					// specification.
					if (specification.repeated && n == times - 1 && specification.terminator != 0) {
						text.append(specification.terminator);
					} else if (specification.separator != 0) {
						text.append(specification.separator);
					}
				}
			}
		}
		return text.toString();
	}

	@Override
	public String toString() {
		return hint;
	}

	/**
	 * A separator or terminator of 0 means there is none, since char fields start at 0.
	 */
	private static class Specification {
		boolean repeated;
		int length;
		char format;
		char separator;
		char terminator;

		void append(StringBuilder text, byte[] octets, int start, int end) {
			// Decodes the chunk as ASCII or UTF-8 and drops NUL characters, so zero padding
			// disappears.
			if (format == 'a' || format == 't') {
				text.append(new String(octets, start, end - start,
						format == 'a' ? StandardCharsets.US_ASCII : StandardCharsets.UTF_8).replace("\0", ""));
			} else if (format == 'x') {
				for (int i = start; i < end; i++) {
					// Two lowercase hex digits per octet, with no separator between the octets of
					// one chunk.
					text.append(String.format("%02x", octets[i] & 0xFF));
				}
			} else {
				byte[] number = new byte[end - start];
				System.arraycopy(octets, start, number, 0, number.length);
				// 'd' and 'o' read the whole chunk as one unsigned big-endian number; with length
				// 2, octets 0x01 0x00 give "256" in decimal and "400" in octal.
				text.append(new BigInteger(1, number).toString(format == 'd' ? 10 : 8));
			}
		}
	}
}
