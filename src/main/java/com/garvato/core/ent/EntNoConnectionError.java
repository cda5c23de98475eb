package com.garvato.core.ent;

/** The request could not be sent because there is no network. */
public class EntNoConnectionError extends EntError {

    public EntNoConnectionError(String message) {
        super(message);
    }
}
