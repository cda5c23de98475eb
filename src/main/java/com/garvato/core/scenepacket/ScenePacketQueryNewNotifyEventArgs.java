/*
 * Event payload holding only a packet type. Apart from its class name and toString label, it has
 * the same shape as ScenePacketOpenNotifyEventArgs.
 */
package com.garvato.core.scenepacket;

public class ScenePacketQueryNewNotifyEventArgs {
    public int type;

    public ScenePacketQueryNewNotifyEventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ScenePacketQueryNewNotifyEventArgs{" +
                "type=" + type +
                '}';
    }
}
