package com.garvato.core.ent;

/**
 * Failure of an ent request: thrown by retry policies and delivered to error callbacks.
 */
public class EntError extends Exception {

    public EntError() {
    }

    public EntError(String message) {
        super(message);
    }

    public EntError(Throwable cause) {
        super(cause);
    }

    public EntError(String message, Throwable cause) {
        super(message, cause);
    }
}
