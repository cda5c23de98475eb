/*
 * Serializable record for a one-to-one chat message within a channel: sender and receiver ids and
 * nicknames, text, context and flags that drive rich-text safety notices. It holds no logic;
 * toString leaves out all four flags. yyId is a String here, whereas ChannelMessage stores it as a
 * Long.
 */
package com.garvato.core.channel;

import java.io.Serializable;

public class ChannelOneChat0neMessage implements Serializable {
    public long sid;
    public long formUid;
    public String formNickname;
    public long toUid;
    public String toNickname;
    public String text;
    public String context;
    public String yyId;

    public boolean isBlackListUser;
    public  boolean isOfficialUser;  // 是否是官方账号  富文本使用
    public boolean isShowYYSafeNotice; // 是否显示安全提示，跟isOfficialUser配合使用
    public boolean isShowYYUrlSafeNotice; // 是否显示url安全提示，跟isOfficialUser配合使用

    @Override
    public String toString() {
        return "ChannelOneChat0neMessage{" +
                "text='" + text + '\'' +
                ", context='" + context + '\'' +
                ", sid=" + sid +
                ", formUid=" + formUid +
                ", formNickname='" + formNickname + '\'' +
                ", toUid=" + toUid +
                ", toNickname='" + toNickname + '\'' +
                ", yyId='" + yyId + '\'' +
                '}';
    }
}
