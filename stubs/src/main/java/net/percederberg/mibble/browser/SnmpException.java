/*
 * Stand-in for the MIB library's SnmpException, which no registry serves here: the error that
 * SnmpManager gives when no manager can be made or an operation fails, with a readable message.
 */
package net.percederberg.mibble.browser;

public class SnmpException extends Exception {

    public SnmpException(String message) {
        super(message);
    }
}
