// Stand-in for the host's scheme router settings: the host's scheme head (the router's default "baiduboxapp").
package com.baidu.searchbox.unitedscheme;

public final class SchemeConfig {
    private SchemeConfig() {
    }

    public static String getSchemeHead() {
        return "baiduboxapp";
    }
}
