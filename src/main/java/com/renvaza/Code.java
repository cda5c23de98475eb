package com.renvaza;

import java.io.Serializable;

/**
 * Result code of a Hydra call with its message; 200 is success.
 */
public class Code implements Serializable {
    public final int code;
    public final String message;

    public Code(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Code{" + code + ", " + message + "}";
    }
}
