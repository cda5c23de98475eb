/*
 * Base discovery message with a visibility flag (default true) and a message type.
 */
package com.garvato.core.community;

/**
 * 发现
 */

public class BaseDiscoveryMsg {
    public boolean visible = true;

    public int msgType;
}
