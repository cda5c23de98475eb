/*
 * Event payload for a closed entry icon: the packet type, a web URL and three string flags, all
 * given at construction. The fields stay public alongside the getters, so any holder can read or
 * change them directly. toString prints the flags under is-prefixed labels.
 */
package com.garvato.core.scenepacket;

public class ScenePacketCloseNotifyEventArgs {
    public int type;
    public String webUrl;

    public String refresh;
    public String openWeb;
    public String closeOpenWeb;

    public ScenePacketCloseNotifyEventArgs(int type, String webUrl, String refresh, String openWeb, String closeOpenWeb) {
        this.type = type;
        this.webUrl = webUrl;
        this.refresh = refresh;
        this.openWeb = openWeb;
        this.closeOpenWeb = closeOpenWeb;
    }

    public int getType() {
        return type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getRefresh() {
        return refresh;
    }

    public String getOpenWeb() {
        return openWeb;
    }

    public String getCloseOpenWeb() {
        return closeOpenWeb;
    }

    @Override
    public String toString() {
        return "ScenePacketCloseNotifyEventArgs{" +
                "mType=" + type +
                ", mWebUrl='" + webUrl + '\'' +
                ", isRefresh='" + refresh + '\'' +
                ", isOpenWeb='" + openWeb + '\'' +
                ", isCloseOpenWeb='" + closeOpenWeb + '\'' +
                '}';
    }
}
