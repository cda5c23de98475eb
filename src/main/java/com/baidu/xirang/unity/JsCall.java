/*
 * Holds one script call: its name, its data payload and the callback id that the page generated.
 */
package com.baidu.xirang.unity;

public class JsCall {
    private String name;
    private String data;
    private Integer callbackId; // JS侧生成的回调id

    public JsCall(String name, String data, Integer callbackId) {
        this.name = name;
        this.data = data;
        this.callbackId = callbackId;
    }
}
