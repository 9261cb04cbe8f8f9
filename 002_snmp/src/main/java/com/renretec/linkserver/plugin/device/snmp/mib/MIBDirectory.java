/*
 * Keeps one program-wide table of MIB object names and their OIDs. The table is filled by reading
 * MIB text files and emptied all at once. Each file is cleaned of comments and quoted text, and
 * its "name TYPE ... ::= { parent n }" assignments are collected. They are then resolved in
 * repeated rounds until no round succeeds, so a name is learned only once its parent's OID is
 * known. The two maps are written together through one helper. Every method that touches them is
 * synchronized on the single instance, so loads, unloads and lookups from several threads do not
 * interleave. Lookups go by exact OID or by the longest named prefix of an OID.
 */
package com.renretec.linkserver.plugin.device.snmp.mib;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.smi.OID;

/**
 * The names and OIDs of the objects in the loaded MIB files, one directory for the program. The
 * files are read from the folder that the system property snmp.mibs names ("mibs" when it is
 * unset). Only the assignments "name ... ::= { parent n }" are read: a parent must come from a file
 * loaded before, or from the same file.
 */
public class MIBDirectory {
	public static final String MIB_FOLDER_PROPERTY = "snmp.mibs";

	private static final MIBDirectory DIRECTORY = new MIBDirectory();

	/**
	 * A comment runs from "--" to the next "--" or to the end of the line. Comments and quoted
	 * strings are replaced before matching, so words inside a DESCRIPTION or a comment are never
	 * read as an assignment.
	 */
	private static final Pattern COMMENT_OR_TEXT = Pattern.compile("--.*?(--|$)|\"[^\"]*\"", Pattern.MULTILINE);
	/**
	 * Group 1 is a name that starts in lower case, and group 2 is the inside of the braces after
	 * ::=. For "fooBar OBJECT IDENTIFIER ::= { parent 6 }" they are "fooBar" and " parent 6 ". The
	 * lookahead keeps an IMPORTS line "name FROM MODULE" from counting as a typed assignment. The
	 * clauses before ::= may hold no colon, so a match cannot run on into the next definition's
	 * "::=".
	 */
	private static final Pattern ASSIGNMENT = Pattern.compile(
			"(?m)^\\s*([a-z][\\w-]*)\\s+(?!FROM\\b)(?:OBJECT\\s+IDENTIFIER|[A-Z][\\w-]*)\\b[^:]*?::=\\s*\\{([^}]*)\\}");
	/**
	 * Matches one part such as "internet(1)", giving the name and the number.
	 */
	private static final Pattern NAMED_NUMBER = Pattern.compile("([a-z][\\w-]*)\\((\\d+)\\)");

	/**
	 * Written only through add, so the two maps hold the same pairs. When a name or an OID is
	 * assigned twice, the later put replaces the earlier one in its map.
	 */
	private final Map<String, OID> oidByName = new HashMap<String, OID>();
	private final Map<OID, String> nameByOid = new HashMap<OID, String>();

	public static MIBDirectory getMibDirectory() {
		return DIRECTORY;
	}

	/**
	 * Reads the files in the list's order, base modules first.
	 */
	public synchronized void loadMibsFromFiles(List<String> fileNames) throws IOException {
		// The property is read at each call, so a change takes effect at the next load. A relative
		// folder resolves against the working directory.
		String folder = System.getProperty(MIB_FOLDER_PROPERTY, "mibs");
		for (String fileName : fileNames) {
			// ISO-8859-1 maps every byte to one character, so no byte sequence makes the decoding
			// fail. A missing file stops the load with IOException, and names from earlier files
			// in the list stay loaded.
			String text = new String(Files.readAllBytes(Paths.get(folder, fileName)), StandardCharsets.ISO_8859_1);
			// Assignments still unresolved when a file's rounds end are dropped, not carried to
			// the next file. A parent defined in a later file of the same list therefore does not
			// help.
			List<String[]> pending = new ArrayList<String[]>();
			// Replacing with a space rather than with nothing keeps the words on both sides of a
			// comment apart.
			Matcher assignment = ASSIGNMENT.matcher(COMMENT_OR_TEXT.matcher(text).replaceAll(" "));
			while (assignment.find()) {
				pending.add(new String[] { assignment.group(1), assignment.group(2) });
			}
			// Several rounds, for a child that stands above its parent in the file.
			boolean progress = true;
			// A round that resolves nothing ends the loop. Every other round shrinks the list, so
			// there are at most as many rounds as assignments plus one.
			while (progress) {
				progress = false;
				// Walking from the end lets remove(i) happen without shifting the entries still to
				// visit. It also resolves a child above its parent in one round: with the child at
				// 0 and the parent at 1, the parent goes first and the child right after it.
				for (int i = pending.size() - 1; i >= 0; i--) {
					if (resolve(pending.get(i)[0], pending.get(i)[1])) {
						pending.remove(i);
						progress = true;
					}
				}
			}
		}
	}

	/**
	 * @param value the inside of "{ parent n }", where a part may also read "name(n)"
	 * @return false while the parent is not known
	 */
	private boolean resolve(String name, String value) {
		OID oid = new OID();
		// Empty braces split into one empty part, which matches no branch, so "{ }" never
		// resolves.
		for (String part : value.trim().split("\\s+")) {
			Matcher named = NAMED_NUMBER.matcher(part);
			if (named.matches()) {
				oid.append(Integer.parseInt(named.group(2)));
				// Each "name(n)" also names the prefix built so far. A copy is stored because oid
				// keeps growing. For "{ iso org(3) dod(6) }", org gets 1.3 and dod gets 1.3.6. The
				// assignment itself then also gets 1.3.6 and replaces dod as that OID's name.
				add(named.group(1), new OID(oid));
			} else if (part.matches("\\d+")) {
				oid.append(Integer.parseInt(part));
			} else if (oid.size() == 0 && part.equals("iso")) {
				oid.append(1);
			} else if (oid.size() == 0 && oidByName.containsKey(part)) {
				oid.append(oidByName.get(part));
			} else {
				// Names from "name(n)" parts before the failing part are already added and stay. A
				// later round that succeeds adds them again.
				return false;
			}
		}
		// For a name already known, this replaces its OID in oidByName, while its old OID keeps
		// the name in nameByOid.
		add(name, oid);
		return true;
	}

	private void add(String name, OID oid) {
		oidByName.put(name, oid);
		nameByOid.put(oid, name);
	}

	public synchronized void unloadAll() {
		oidByName.clear();
		nameByOid.clear();
	}

	/**
	 * @return the name of exactly this OID, or null
	 */
	public synchronized String getName(OID oid) {
		// Matches whole OIDs only. With 1.3.6.1.6 named and 1.3.6.1.6.3 not, 1.3.6.1.6.3 gives
		// null here, but findObject gives 1.3.6.1.6 for it.
		return nameByOid.get(oid);
	}

	/**
	 * @return the longest start of the OID that has a name, or null
	 */
	public synchronized OID findObject(OID oid) {
		// Works on a copy, so the caller's OID is not shortened. trim(1) drops the last arc each
		// turn. An OID with no named prefix comes down to size 0 and gives null.
		for (OID object = new OID(oid); object.size() > 0; object.trim(1)) {
			if (nameByOid.containsKey(object)) {
				return object;
			}
		}
		return null;
	}
}
