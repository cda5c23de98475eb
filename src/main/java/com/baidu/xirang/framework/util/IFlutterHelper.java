/*
 * Operations FlutterHelper forwards to; the implementation is registered through
 * FlutterHelper.init.
 */
package com.baidu.xirang.framework.util;

public interface IFlutterHelper {

    void initConfig();

    void entryFlutter();

    void pushRoute(String route);

    void popRoute();

    void pushEvent(String event);

    void didLogin();

    void didLogout();

}
