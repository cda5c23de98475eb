/*
 * Plain data holder for a stay-tip popup: the channel command, the popup and button text, and
 * whether to show the popup, with a readable toString.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class StayTipsBean {
    public String channelCmd = "";
    public String popupText = "";
    public String btnText = "";
    public boolean showPopup = false;

    @Override
    public String toString() {
        return "StayTipsBean{" +
                "channelCmd='" + channelCmd + '\'' +
                ", popupText='" + popupText + '\'' +
                ", btnText='" + btnText + '\'' +
                ", showPopup=" + showPopup +
                '}';
    }
}
