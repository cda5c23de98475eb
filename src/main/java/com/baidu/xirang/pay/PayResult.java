/*
 * Plain holder of a result: a text code, an int status and a message.
 */
package com.baidu.xirang.pay;

public class PayResult {

    public String errCode;
    public int errStatus;
    public String errMsg;

    /**
     * Callers here set errStatus to the integer form of errCode, for example "4000" and 4000.
     */
    public PayResult(String errCode, int errStatus, String errMsg) {
        this.errCode = errCode;
        this.errStatus = errStatus;
        this.errMsg = errMsg;
    }
}
