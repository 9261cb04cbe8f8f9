/*
 * Holds the browser's texts in a static table indexed first by screen and then by position. Rows
 * that are never assigned stay null, and in row 6 only position 10 is set. The table is public and
 * writable, so code can swap a text and then ask a screen to reload it.
 */
package com.peldara.mibbrowser.languages;

/**
 * The texts that the browser shows, by screen and position. Only the rows that are read are
 * filled: row 3 holds the SNMP settings dialog, and [6][10] the entry that means "none" in the
 * authentication and privacy lists.
 */
public class LanguageManager {
    public static String[][] StringTable = new String[7][];

    static {
        StringTable[3] = new String[] {
            "SNMP Version",
            "Port",
            "Read Community",
            "Write Community",
            "User Name",
            "Authentication",
            "Auth. Password",
            "Privacy",
            "Privacy Password",
            "SNMP Settings",
            "OK",
            "The port must be a number from 1 to 65535.",
            "Invalid Port",
            "SNMP Error"
        };
        StringTable[6] = new String[11];
        StringTable[6][10] = "None";
    }
}
