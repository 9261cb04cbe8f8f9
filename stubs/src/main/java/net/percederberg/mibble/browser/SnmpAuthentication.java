/*
 * Stand-in for the MIB library's SnmpAuthentication, which no registry serves here: the SNMPv3
 * authentication type ("MD5" or "SHA-1") and its password.
 */
package net.percederberg.mibble.browser;

public class SnmpAuthentication {
    private final String type;
    private final String password;

    public SnmpAuthentication(String type, String password) {
        this.type = type;
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public String getPassword() {
        return password;
    }
}
