/*
 * Wraps a single boolean flag in a final field; the getter returns it unchanged, so each event
 * instance reports one fixed enabled or disabled state.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISettingClient.java interface onGetAnchorSimpleAuthForVrSetting() method's arguments
 */
public final class ISettingClient_onGetAnchorSimpleAuthForVrSetting_EventArgs {

    public final boolean simpleAuthEnabled;

    public ISettingClient_onGetAnchorSimpleAuthForVrSetting_EventArgs(boolean simpleAuthEnabled) {
        this.simpleAuthEnabled = simpleAuthEnabled;
    }

    public boolean getSimpleAuthEnabled() {
        return this.simpleAuthEnabled;
    }

}
