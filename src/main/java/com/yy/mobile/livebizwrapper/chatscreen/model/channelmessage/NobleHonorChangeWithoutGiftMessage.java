/*
 * Carries a noble-honor change event as a channel message with six extra public fields: type,
 * login-day total, money, honor increase, bigpayMonth and source. The no-arg constructor gives the
 * inherited text a fixed non-empty value. toString logs the inherited identity fields along with
 * most of the extra ones. The copy constructor duplicates the base state and then every extra
 * field.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelMessage;

@DontProguardClass
public class NobleHonorChangeWithoutGiftMessage extends ChannelMessage {

    public int messageType;
    /** 登录天数 */
    public int logionDaySum;
    public int allMoney;
    public int increaseHonor;
    public int bigpayMonth;
    /** 来源 */
    public String source;

    public NobleHonorChangeWithoutGiftMessage(){
        super();
        super.text = "123";
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ChannelMessage{ ")
                .append("nickname='").append(nickname).append('\'')
                .append(", text='").append(text).append('\'')
                .append(", uid=").append(uid)
                .append(", sid=").append(sid)
                .append(", nobleLevel=").append(nobleLevel)
                .append(", messagetype=").append(messageType)
                .append(", logionDaySum=").append(logionDaySum)
                .append(", allMoney=").append(allMoney)
                .append(", increaseHonor=").append(increaseHonor)
                .append(", source+" + source)
                .append("}");
        return builder.toString();
    }

    /**
     * The int fields are copied by value and source by reference, so the copy holds the same
     * String instance as the original.
     */
    public NobleHonorChangeWithoutGiftMessage(NobleHonorChangeWithoutGiftMessage copy) {
        super(copy);
        messageType = copy.messageType;
        logionDaySum = copy.logionDaySum;
        allMoney = copy.allMoney;
        increaseHonor = copy.increaseHonor;
        bigpayMonth = copy.bigpayMonth;
        source = copy.source;
    }
}
