/*
 * Stand-in for the server's ContextException, which is not here: a failure in a device's context,
 * such as settings that the device part cannot use.
 */
package com.renretec.aggregate.common.context;

public class ContextException extends Exception {

    public ContextException(String message) {
        super(message);
    }
}
