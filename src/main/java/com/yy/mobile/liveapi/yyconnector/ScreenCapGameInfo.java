/*
 * Plain data holder for one game's id, name, icon and tag list.
 */
package com.yy.mobile.liveapi.yyconnector;

import java.util.ArrayList;

public class ScreenCapGameInfo {
    public int gameId;
    public String gameName;
    public String gameIcon;
    public ArrayList<String> gameTags = new ArrayList<>();
}
