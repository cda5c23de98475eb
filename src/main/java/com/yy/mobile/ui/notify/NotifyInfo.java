/*
 * A serializable data holder for one push notification. Gson fills it from JSON, and
 * SerializedName maps two of the JSON keys onto camelCase fields. Constants give the meanings of
 * the channelType and skiptype codes. toString builds a single-line dump of most fields for
 * logging.
 */
package com.yy.mobile.ui.notify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization working across builds, as long as field
     * changes stay compatible.
     */
    public static final long serialVersionUID = -4841596281548157467L;
    /**
     * Takes its value from the JSON key foregroundNotify_ctrl.
     */
    @SerializedName("foregroundNotify_ctrl")
    public int foregroundNotifyCtrl;
    /**
     * Gson creates this class through its no-arg constructor, so these -1 defaults stay when the
     * JSON leaves the key out.
     */
    public int type = -1;
    public int skiptype = -1;
    public String pushtext;
    public String starttime;
    public boolean isCombine;
    public int count = 0;
    public long topchid;
    public long subchid;
    public int sid;
    public long anchorid;
    public String anchornick;
    public String photourl;
    public int policy;
    public String imtype;
    public String skiplink;
    public String action;
    public String token;
    public String category;
    public String largeThumbUrl;
    public long pushId;
    public long aid; // 活动ID
    public long msgId;
    public String pushTitle;
    public int layout;
    public String logStart;
    public String logEnd;
    public String logSessionid;

    @Override
    public String toString() {
        // token, aid and buttonIndex are not printed. String fields appear in single quotes, or as
        // 'null' when unset. The log fields are printed without quotes.
        StringBuilder tmpString = new StringBuilder();
        tmpString.append("NotifyInfo");
        tmpString.append("{type=").append(type);
        tmpString.append(", skiptype=").append(skiptype);
        tmpString.append(", pushtext=\'").append(pushtext).append('\'');
        tmpString.append(", starttime=\'").append(starttime).append('\'');
        tmpString.append(", isCombine=").append(isCombine);
        tmpString.append(", count=").append(count);
        tmpString.append(", topchid=").append(topchid);
        tmpString.append(", subchid=").append(subchid);
        tmpString.append(", anchorid=").append(anchorid);
        tmpString.append(", anchornick=\'").append(anchornick).append('\'');
        tmpString.append(", photourl=\'").append(photourl).append('\'');
        tmpString.append(", policy=").append(policy);
        tmpString.append(", imtype=\'").append(imtype).append('\'');
        tmpString.append(", skiplink=\'").append(skiplink).append('\'');
        tmpString.append(", action=\'").append(action).append('\'');
        tmpString.append(", category=\'").append(category).append('\'');
        tmpString.append(", largeThumbUrl=\'").append(largeThumbUrl).append('\'');
        tmpString.append(", pushId=").append(pushId);
        tmpString.append(", msgId=").append(msgId);
        tmpString.append(", pushTitle=\'").append(pushTitle).append('\'');
        tmpString.append(", layout=").append(layout);
        tmpString.append(", channelType=").append(channelType);
        tmpString.append(", isDummyMsg=").append(isDummyMsg);
        tmpString.append(", isPushRoomCard=").append(isPushRoomCard);
        tmpString.append(", foregroundNotifyCtrl=").append(foregroundNotifyCtrl);
        tmpString.append(", sid=").append(sid);
        tmpString.append(", logStart=").append(logStart);
        tmpString.append(", logEnd=").append(logEnd);
        tmpString.append(", logSessionid=").append(logSessionid);
        tmpString.append('}');
        return tmpString.toString();
    }

    //渠道 0 直播push 1 官方推送 2 回复消息聚合 3 非好友私聊 4 用户打招呼(系统消息)
    public static final int MSG_LIVE = 0;
    public static final int MSG_OFFICIAL = 1;
    public static final int MSG_GREET_GROUP = 2;
    public static final int MSG_STRANGER = 3;
    public static final int MSG_GREET = 4;
    //跳转类型 0 频道、1 活动或指定的url
    public static final int SKIP_CHANNEL = 0;
    public static final int SKIP_WEB = 1;
    /**
     * Lies outside the channel codes 0 to 4, so it marks a notification whose channel was not
     * given.
     */
    public static final int DEFAULT_CHANNELTYPE = 999;


    /**
     * Stays 999 unless the JSON supplies a channelType.
     */
    public int channelType = DEFAULT_CHANNELTYPE;
    //是否是虚拟消息
    public boolean isDummyMsg = false;
    @SerializedName("buttonIndex")
    public int buttonIndex;
    /**
     * 0 unless the JSON sets it.
     */
    public int isPushRoomCard = 0; //是否推送直播间名片
}
