package com.garvato.core.mobilelive;

/**
 * Bad or missing audience simulation data; wraps the failure of a segment when there is one.
 */
public class AudienceException extends Exception {

    public AudienceException(String message) {
        super(message);
    }

    public AudienceException(Throwable cause) {
        super(cause);
    }
}
