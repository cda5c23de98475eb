/*
 * Hands out one lazily created SwanAppSocialShareImpl. Because get is synchronized, concurrent
 * first calls still build only one instance.
 */
package com.baidu.xirang.swanapp.impl.share;

public class SwanAppSocialShareImpl_Factory {
    private static volatile SwanAppSocialShareImpl instance;

    private SwanAppSocialShareImpl_Factory() {

    }

    public static synchronized SwanAppSocialShareImpl get() {
        if (instance == null) {
            instance = new SwanAppSocialShareImpl();
        }
        return instance;
    }
}
