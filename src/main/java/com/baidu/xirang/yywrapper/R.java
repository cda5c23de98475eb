package com.baidu.xirang.yywrapper;

public final class R {

    private R() {
    }

}
