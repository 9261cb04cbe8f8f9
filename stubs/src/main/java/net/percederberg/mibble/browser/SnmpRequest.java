/*
 * Stand-in for the MIB library's SnmpRequest, which no registry serves here: the OID of a request
 * and, for a set, the syntax and the text of the value to write.
 */
package net.percederberg.mibble.browser;

public class SnmpRequest {
    private final String oid;
    private final String syntax;
    private final String value;

    public SnmpRequest(String oid) {
        this(oid, null, null);
    }

    public SnmpRequest(String oid, String syntax, String value) {
        this.oid = oid;
        this.syntax = syntax;
        this.value = value;
    }

    public String getOid() {
        return oid;
    }

    public String getSyntax() {
        return syntax;
    }

    /**
     * The text of the value to write, or null for a request that only reads.
     */
    public String getValue() {
        return value;
    }
}
