/*
 * create returns null for every business name, game type and string, so callers get no module from
 * it.
 */
package com.yy.mobile.ui.share.model;

public class ShareModuleFactory {

    public static ShareModule create(String bizName, int gameType, String bizString) {
        return null;
    }
}
