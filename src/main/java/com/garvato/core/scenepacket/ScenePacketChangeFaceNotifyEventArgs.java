/*
 * Carries a packet type and a string value for a face-change notification; the defaults are 0 and
 * the empty string.
 */
package com.garvato.core.scenepacket;

/**
 * 换脸通知事件
 */
public class ScenePacketChangeFaceNotifyEventArgs {
    public int type = 0;
    public String value = "";

    public ScenePacketChangeFaceNotifyEventArgs() {
    }

    public ScenePacketChangeFaceNotifyEventArgs(int type, String v) {
        this.type = type;
        this.value = v;
    }
}
