/*
 * Base for request result events, holding the server response, a state and the original request.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;

public abstract class RequestBaseEvent<T> {

    public static final int STATE_ONE = 1;

    public static final int STATE_TWO = 2;

    public Lpfm2ClientBase.BaseResp baseResp;

    public int state;

    public T originReq;

    /**
     * Returns -1 when baseResp is null, bzCode when baseResp.code is 100, and code otherwise. For
     * example, code 100 with bzCode 7 gives 7, and code 5 gives 5.
     */
    public int getCode() {
        int code = -1;
        if (baseResp != null) {
            if (baseResp.code == 100) {
                code = baseResp.bzCode;
            } else {
                code = baseResp.code;
            }
        }
        return code;
    }

    /**
     * Makes the same choice as getCode, picking bzMessage or message.
     */
    public String getMessage() {
        String msg = "";
        if (baseResp != null) {
            if (baseResp.code == 100) {
                msg = baseResp.bzMessage;
            } else {
                msg = baseResp.message;
            }
        }
        return msg;
    }

    @Override
    public String toString() {
        return "RequestBaseEvent{" +
                "state=" + state +
                ", baseResp=" + baseResp +
                '}';
    }

}
