/*
 * Immutable result of a named plugin operation with a code and string data. isSuccess compares
 * only against CODE_SUCCESS (0), so CODE_CANCELED (-1), CODE_FAILED (-2) and any other nonzero
 * code count as not successful.
 */
package com.garvato.core.react.event;

public class PluginEvent {

    public static final int CODE_CANCELED = -1;
    public static final int CODE_FAILED = -2;
    public static final int CODE_SUCCESS = 0;

    public final String name;
    public final int code;
    public final String data;

    public PluginEvent(String name, int code, String data) {
        this.name = name;
        this.code = code;
        this.data = data;

    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
