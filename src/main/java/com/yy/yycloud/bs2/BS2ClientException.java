package com.yy.yycloud.bs2;

/**
 * A failure on the client side (bad parameters, local I/O, DNS); the base of BS2ServiceException.
 */
public class BS2ClientException extends RuntimeException {

    public BS2ClientException(String message) {
        super(message);
    }

    public BS2ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
