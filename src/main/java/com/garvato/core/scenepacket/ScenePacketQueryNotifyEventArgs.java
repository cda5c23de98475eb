/*
 * Event payload pairing a packet type with a return type, plus a force-update flag.
 */
package com.garvato.core.scenepacket;

public class ScenePacketQueryNotifyEventArgs {
    /**
     * This is not a constructor argument, so it stays false unless setForceUpdate is called before
     * the event is read.
     */
    public boolean forceUpdate = false;
    public int type;
    public int returnType;

    public ScenePacketQueryNotifyEventArgs(int type, int returnType) {
        this.type = type;
        this.returnType = returnType;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getReturnType() {
        return returnType;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ScenePacketQueryNotifyEventArgs{" +
                "mType=" + type +
                ", mReturnType=" + returnType +
                ", isForceUpdate=" + forceUpdate +
                '}';
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
