/*
 * Route path constants, three of which also appear in PluginRoutesMap's path lists under plugin
 * IDs "3" and "20".
 */
package com.yy.mobile.util;

public class ARouterSchemeUrl {
    public static final String CUSTOMIZED_CHAT_GROUP_PATH = "/Im/CustomizedChatGroup";

    public static final String RICH_GROUP_GATHER_PATH = "/EntLive/RichGroupGather";

    public static final String MAIN_ACTIVITY_MSG_PATH = "/Main/YYActivityMsg";

    public static final String MESSAGE_DETAIL_PATH =  "/MessageCenter/MessageDetailPage";
}
