/*
 * Event payload holding only a packet type, set at construction and printed by toString.
 */
package com.garvato.core.scenepacket;

public class ScenePacketOpenNotifyEventArgs {
    public int type;

    public ScenePacketOpenNotifyEventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ScenePacketOpenNotifyEventArgs{" +
                "type=" + type +
                '}';
    }
}
