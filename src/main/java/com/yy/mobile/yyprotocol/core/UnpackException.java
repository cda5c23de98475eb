package com.yy.mobile.yyprotocol.core;

/** Thrown when a packet ends before the value being read, or holds a bad length. */
public class UnpackException extends RuntimeException {
    public UnpackException() {
        super();
    }

    public UnpackException(String message) {
        super(message);
    }
}
