/*
 * Declares what a basic-function core offers to UI code: screen brightness, a toggleable function
 * menu, sound, recording and barrage switches, and danmu level, mode and count queries. It also
 * covers channel identity setters, keyword filtering, an action list, and teardown through release
 * and clearCache. Only the signatures appear here, so callers depend on nothing beyond them.
 */
package com.yy.mobile.ui.basicfunction.uicore;

import androidx.lifecycle.MutableLiveData;

import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.BrightnessHolder;

import java.util.List;

public interface IBasicFunctionCore {
    void applyBrightness(BrightnessHolder brightnessHolder);

    /**
     * Takes one of the FunctionMenuOption values declared below. getMenuOptions and setMenuOptions
     * work with lists of the same enum.
     */
    void toggleMenuOption(FunctionMenuOption functionMenuOption);

    void refreshMenu();

    void setMenuOptions(List<FunctionMenuOption> menuOptions);

    List<FunctionMenuOption> getMenuOptions();

    boolean isActionEnabled(ActionInfo actionInfo);

    BrightnessHolder getBrightnessHolder();

    void setSoundEnabled(boolean isOpen);

    void showMenu();

    void hideMenu();

    void setPosition(int position);

    void exitFullscreen();

    void setListenShow(boolean isListenShow);

    void setRecordingEnabled(boolean enabled);

    void checkPermission();

    void setBarrageVisible(boolean isShow);

    void release();


    public void clearScreen();

    void setBulletLevel(int level);

    int getMaxLevel();

    int getCurrentLevel();

    int getLevelCount();

    void setDanmuMode(int mode);

    void resetDanmu();

    int getDanmuCount();

    long getLastUpdateTime();

    void hideBarrage();


    public boolean isPrivateChatOpen();

    public boolean isSubChannelOpen();

    public void setSubChannelName(String name);

    public void setChannelId(long cId);

    public void setChannelTitle(final String cTitle);

    public void setChannelOwner(long ownerId);

    public void setThemeName(String themeName);

    public long getUid();

    public long getChannelSid();

    public void setBroadcastText(String broadcastText);

    public boolean isGunPlaneEnabled();

    /**
     * Publishes danmu enablement as LiveData, so observers are told of changes rather than reading
     * a getter.
     */
    MutableLiveData<Boolean> getDanmuEnabledLiveData();

    void setFilterKeyword(String keyword);

    List<String> getKeywordList();


    void clearCache();

    public boolean isFloating();

    /**
     * The three menu entries accepted by toggleMenuOption and by the menu option list.
     */
    enum FunctionMenuOption {
        LISTENSHOW,
        PRIVATECHAT,
        SUB_CHANNEL,
    }

    public List<ActionInfo> getActionList();

    public void setActionList(List<ActionInfo> actionList);
}
