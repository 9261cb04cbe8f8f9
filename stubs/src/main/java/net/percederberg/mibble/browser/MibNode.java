/*
 * Stand-in for the MIB library's MibNode, which no registry serves here: a node of the MIB tree,
 * reduced to the SNMP object type that it holds.
 */
package net.percederberg.mibble.browser;

import net.percederberg.mibble.snmp.SnmpObjectType;

public class MibNode {
    private final SnmpObjectType objectType;

    public MibNode(SnmpObjectType objectType) {
        this.objectType = objectType;
    }

    public SnmpObjectType getSnmpObjectType() {
        return objectType;
    }
}
