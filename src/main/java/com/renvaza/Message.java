/*
 * Holds one Hydra message in final fields; Serializable, so the message and the headers HashMap it
 * carries serialize together.
 */
package com.renvaza;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A Hydra message: its type, headers and payload.
 */
public class Message implements Serializable {
    public final String type;
    /**
     * Only the reference is final: the map itself can still be changed through this field.
     */
    public final HashMap<String, String> headers;
    public final Data data;

    public Message(String type, HashMap<String, String> headers, Data data) {
        this.type = type;
        this.headers = headers;
        this.data = data;
    }
}
