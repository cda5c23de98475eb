package com.garvato.core.ent;

/** No reply arrived within the policy's timeout. */
public class EntTimeoutError extends EntError {

    public EntTimeoutError(String message) {
        super(message);
    }
}
