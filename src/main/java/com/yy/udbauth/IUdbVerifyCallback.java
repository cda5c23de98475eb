package com.yy.udbauth;

/**
 * Progress of a second verification (SMS, slider or web page) that the sign-in asks for; type is
 * the verification kind.
 */
public interface IUdbVerifyCallback {
    void onVerifyStart(int dataType, String data);

    void onVerifyResult(int type, String result);

    void onError(int type, int code);

    void onVerifyCancel(int type);
}
