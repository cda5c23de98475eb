package com.yy.mobile.util.exception;

/**
 * Thrown by ExceptionUtil in debuggable builds, where a fault is reported by failing at once.
 */
public class DebugException extends RuntimeException {
    public DebugException(String message) {
        super(message);
    }
}
