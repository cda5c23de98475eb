/*
 * Mutable result of a gift send: a success flag, a result message and a gift count, each set
 * through a setter or a public field.
 */
package com.yy.mobile.plugin.main.event;

public class YYLoveSendGiftResultEvent {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND =2;

    public boolean succeed;
    public String resultMessage;
    /**
     * Stays 0, and succeed stays false, until a setter or a direct field write changes them.
     */
    public int giftCount ;

    public void setSucceed(boolean succeed){
        this.succeed=succeed;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
