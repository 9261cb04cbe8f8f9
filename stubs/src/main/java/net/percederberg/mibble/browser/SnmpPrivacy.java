/*
 * Stand-in for the MIB library's SnmpPrivacy, which no registry serves here: the SNMPv3 privacy
 * type ("CBC-DES") and its password.
 */
package net.percederberg.mibble.browser;

public class SnmpPrivacy {
    private final String type;
    private final String password;

    public SnmpPrivacy(String type, String password) {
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
