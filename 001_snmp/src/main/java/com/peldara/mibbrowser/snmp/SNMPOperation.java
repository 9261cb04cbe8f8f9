/*
 * Holds a prepared request together with the manager that will send it, so the caller can run it
 * later with a single perform call. The manager is destroyed after that one call, whether it
 * succeeds or throws.
 */
package com.peldara.mibbrowser.snmp;

import net.percederberg.mibble.browser.SnmpException;
import net.percederberg.mibble.browser.SnmpManager;
import net.percederberg.mibble.browser.SnmpRequest;

import org.snmp4j.smi.VariableBinding;

/**
 * One request against the agent, as SNMPVersionDialog builds it: a set when the request carries a
 * value, else a get.
 */
public class SNMPOperation {
    private final SnmpManager manager;
    private final SnmpRequest request;

    public SNMPOperation(SnmpManager manager, SnmpRequest request) {
        this.manager = manager;
        this.request = request;
    }

    /**
     * Sends the request once and closes the session.
     *
     * @return each OID of the answer with its value, one per line
     * @throws SnmpException with the agent's error, or when no answer comes
     */
    public String perform() throws SnmpException {
        try {
            StringBuilder answer = new StringBuilder();
            // A null value picks get and any other value picks set; the lines follow the order of
            // the returned bindings, e.g. "1.3.6.555.3.3.3.0 = result\n".
            for (VariableBinding binding : request.getValue() == null
                    ? manager.get(request) : manager.set(request)) {
                answer.append(binding.getOid()).append(" = ").append(binding.toValueString()).append('\n');
            }
            return answer.toString();
        } finally {
            // Runs on success and on SnmpException alike, so a failed request still releases the
            // manager.
            manager.destroy();
        }
    }
}
