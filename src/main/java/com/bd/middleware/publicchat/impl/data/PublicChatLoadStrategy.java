/*
 * Plain data holder mapped to and from JSON by Gson: each @SerializedName ties a JSON key to the
 * public field of the same name. When the field values come from JSON, keys that are absent leave
 * the ints at 0 and the three nested RefreshGear tiers null.
 */
package com.bd.middleware.publicchat.impl.data;

import com.google.gson.annotations.SerializedName;

public class PublicChatLoadStrategy {

    @SerializedName("interval")
    public int interval;

    @SerializedName("msgCount")
    public int msgCount;

    @SerializedName("limit")
    public int limit;

    @SerializedName("lowRefreshCount")
    public int lowRefreshCount;

    @SerializedName("highRefreshCount")
    public int highRefreshCount;

    @SerializedName("mergedAreaInterval")
    public int mergedAreaInterval;

    @SerializedName("waitLimitCount")
    public int waitLimitCount;

    @SerializedName("messageHandle")
    public int messageHandle;

    @SerializedName("newMessageTips")
    public int newMessageTips;


    @SerializedName("firstRefresh")
    public RefreshGear firstRefresh;

    @SerializedName("secondRefresh")
    public RefreshGear secondRefresh;

    @SerializedName("thirdRefresh")
    public RefreshGear thirdRefresh;


}
