/*
 * Stand-in for the server's DisconnectionException, which is not here: the device did not answer.
 */
package com.renretec.aggregate.common.device;

public class DisconnectionException extends Exception {

    public DisconnectionException(String message) {
        super(message);
    }
}
