/*
 * Holds one integer switch read from config; ChannelEventHelper posts danmu only when it equals 1.
 */
package com.garvato.core.basechannel;

public class AtmosphereMsgBulletSwitchData {

    public int mSwitch;

    @Override
    public String toString() {
        return "AtmosphereMsgBulletSwitchData{" +
               "mSwitch=" + mSwitch +
               '}';
    }
}
