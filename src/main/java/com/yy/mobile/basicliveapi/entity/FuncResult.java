/*
 * Pairs an integer result code with an optional payload of type R. The static codes are also used
 * alone as plain int returns by the start-live delegate.
 */
package com.yy.mobile.basicliveapi.entity;

/**
 * 封装返回结果
 */
public class FuncResult<R> {

    public static final int CODE_FAILURE = 0;

    public static final int CODE_SUCCESS = 1;

    public static final int CODE_ERROR = 127;

    public static final int CODE_TIMEOUT = 1003;

    /**
     * Defaults to CODE_SUCCESS, so the no-argument constructor describes a success with null data.
     */
    public int code = CODE_SUCCESS;

    public R data = null;

    public FuncResult() {
    }

    public FuncResult(int code) {
        this.code = code;
    }

    public FuncResult(int code, R data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public R getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(R data) {
        this.data = data;
    }
}
