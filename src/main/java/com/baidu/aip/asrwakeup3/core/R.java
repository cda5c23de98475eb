package com.baidu.aip.asrwakeup3.core;

public final class R {
    private R() {
    }
}
