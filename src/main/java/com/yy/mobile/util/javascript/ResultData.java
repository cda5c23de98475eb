package com.yy.mobile.util.javascript;

/**
 * The JSON a JS call answers with: a code, a message and the call's data.
 */
public class ResultData {
    public int code;
    public String msg;
    public Object data;

    public ResultData() {
    }

    public ResultData(int code) {
        this.code = code;
    }
}
