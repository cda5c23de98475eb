package com.baidu.xirang.mqttclientwrapper;

public final class R {
    private R() {
    }
}
