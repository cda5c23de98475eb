/*
 * Drops a chat message when the same user resends identical text too soon, keeping one remembered
 * last message in the instance shared through getInstance. Each drop doubles the wait before that
 * text is allowed again.
 */
package com.yy.mobile.livebasebiz.mobilelive;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

/**
 * 直播文字消息发送过滤器
 */
public class MobileLiveMsgSendFilter {

    public static final String TAG = "MobileLiveMsgSendFilter";

    public static volatile MobileLiveMsgSendFilter instance;

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads make the first call together.
     */
    public static MobileLiveMsgSendFilter getInstance(){
        if(instance == null){
            synchronized (MobileLiveMsgSendFilter.class){
                if(instance == null){
                    instance = new MobileLiveMsgSendFilter();
                }
            }
        }
        return instance;
    }

    public void clearLastMessage(){
        lastMessage = null;
    }

    public static class Message{
        // 如果短时间内发送相同内容则会丢弃该次发送，干扰因子，时间乘数
        public int punishRatio = 1;
        public String content;
        public long uid;
        public long timeStamp;

        @Override
        public String toString() {
            return "Message{" +
                    "timeStamp=" + timeStamp +
                    ", uid=" + uid +
                    ", punishRatio=" + punishRatio +
                    '}';
        }
    }
    public static final int MAX_PUNISH_RATIO = 16;
    public Message lastMessage;

    /**
     * interval is in seconds. Example with interval 3: "hi" sent at 0 ms is stored; "hi" at 2000
     * ms is under 3000 and dropped, and the ratio becomes 2; "hi" at 5000 ms is under 6000 from
     * the unchanged timestamp and dropped, and the ratio becomes 4. The ratio caps at 16. New
     * text, another uid, or a resend past the window resets the timestamp and sets the ratio back
     * to 1. A null msg or an interval of 0 passes with no state change.
     */
    public boolean shouldFilterMessage(long uid, String msg, int interval){
        if(msg == null || interval == 0){
            return false;
        }
        if(lastMessage != null && lastMessage.uid == uid){
            if(FP.equalsNullSafe(msg, lastMessage.content)){
                long curTimeStamp = System.currentTimeMillis();
                if(curTimeStamp - lastMessage.timeStamp < interval * 1000 * lastMessage.punishRatio){
                    MLog.info(TAG, "sendMessage filter msg:" + lastMessage + ", interval:" + interval);
                    lastMessage.punishRatio = Math.min(lastMessage.punishRatio * 2, MAX_PUNISH_RATIO);
                    return true;
                }
            }
            // 允许发送相同内容，重置状态
            lastMessage.timeStamp = System.currentTimeMillis();
            lastMessage.content = msg;
            lastMessage.punishRatio = 1;
        } else {
            lastMessage = new Message();
            lastMessage.timeStamp = System.currentTimeMillis();
            lastMessage.uid = uid;
            lastMessage.content = msg;
            lastMessage.punishRatio = 1;
        }

        return false;
    }
}
