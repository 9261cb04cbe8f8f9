/*
 * Stand-in for the MIB library's SnmpObjectType, which no registry serves here: the syntax of an
 * object, by its SMI name ("OCTET STRING", "Integer32", "Gauge", "TimeTicks", "IpAddress",
 * "OBJECT IDENTIFIER" and the other names that org.snmp4j knows).
 */
package net.percederberg.mibble.snmp;

public class SnmpObjectType {
    private final String syntax;

    public SnmpObjectType(String syntax) {
        this.syntax = syntax;
    }

    /**
     * Gives the syntax as a name string, where Mibble's own getSyntax returns a MibType.
     */
    public String getSyntax() {
        return syntax;
    }
}
