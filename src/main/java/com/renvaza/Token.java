/*
 * Holds a login or refresh token as raw bytes tagged with its kind. getTypeIntValue gives the
 * ordinal, 0 to 2 in declaration order.
 */
package com.renvaza;

public class Token {
    public enum Type {
        Overseas,
        Suncloud,
        Domestic,
    }
    public Type type;
    public byte token[] = null;

    public Token(final Type type, final byte[] token) {
        this.type = type;
        this.token = token;
    }

    public byte[] getToken() {
        return token;
    }

    public Type getType() {
        return type;
    }
    public int getTypeIntValue() {
        return type.ordinal();
    }
};
