package com.garvato.core.luckybag.event;

/**
 * Outcome of a user's request to send a lucky bag (the PUserSendLuckyBagResp answer).
 * result 0 means the server answered (non-zero: no answer in time); resultCode is the server's code,
 * 0 for success; message is its text for the user (may be empty).
 */
public class PUserSendLuckyBagRespEvent {

    public int result;
    public int resultCode;
    public String message;

    public PUserSendLuckyBagRespEvent(int result, int resultCode, String message) {
        this.result = result;
        this.resultCode = resultCode;
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
