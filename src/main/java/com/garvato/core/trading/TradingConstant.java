/*
 * Collects shared string constants, mostly keys ending in KEY plus one action name and one event
 * name, so the code that sends them and the code that reads them use the same literals. Each value
 * is the exact string that gets matched, so changing a value breaks any code that matches the old
 * string, while renaming the Java field does not.
 */
package com.garvato.core.trading;

public class TradingConstant {

    public static final String accessInitKey = "TRADING_ACCESS_INIT_KEY";
    public static final String accessInChannelKey = "TRADING_ACCESS_IS_INCHANNEL_KEY";
    public static final String accessPcScreenCapSwitchKey = "TRADING_ACCESS_CONTAINER_PCScreenCapSwitch_KEY";
    public static final String anchorOpenLeftButtonWidthKey = "ANCHOR_OPEN_LEFT_BUTTON_WIDTH_KEY";
    public static final String anchorOpenShowTradingButtonKey = "ANCHOR_OPEN_SHOW_TRADING_BUTTON_KEY";
    public static final String anchorOpenReturnButtonLayoutWidthKey = "ANCHOR_OPEN_RETURN_BUTTONLAYOUT_WIDTH_KEY";
    public static final String buttonLayoutWidthKey = "BUTTON_LAYOUT_WIDTH_KEY";
    public static final String anchorOpenAction = "TRADING_ANCHOR_OPEN";
    public static final String anchorOpenEvent = "ANCHOR_OPEN_EVENT_LIVEPLUGIN";

    /**
     * Keys for the dispose, resume, pause and destroy lifecycle notifications.
     */
    public static final String accessOnDisposeKey = "TRADING_ACCESS_ONDISPONSE_KEY";
    public static final String accessOnResumeKey = "TRADING_ACCESS_ONRESUME_KEY";
    public static final String accessOnPauseKey = "TRADING_ACCESS_ONPAUSE_KEY";
    public static final String accessOnDestroyKey = "TRADING_ACCESS_ONDESTROY_KEY";

    public static final String accessIslandSpaceKey = "TRADING_ACCESS_ISLANDSPACE_KEY";

}
