package com.renvaza;

import java.io.Serializable;

/**
 * A typed payload of a Hydra message.
 */
public class Data implements Serializable {
    public final String type;
    public final byte[] bytes;

    public Data(String type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }
}
