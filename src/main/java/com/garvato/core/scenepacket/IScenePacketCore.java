package com.garvato.core.scenepacket;

import android.graphics.Rect;
import android.graphics.RectF;

import com.garvato.core.IBaseCore;

import java.util.LinkedList;
import java.util.Map;

/**
 * Scene Packet core definition
 */
public interface IScenePacketCore extends IBaseCore {


    /**
     * Most calls here are keyed by packet type. isPacketShown takes an activity id instead, and
     * getTipsUrl takes a separate key.
     */
    boolean hasPacket(int type);

    int queryPacketState(int type);

    int getActivePacketCount();

    /** Sends the scene packet query; the answer arrives through onProtocolSuccess. */
    void loadBubble();

    void clearPacket(int type);

    /** Marks the countdown of this packet type as shown for the logged-in user. */
    void setExpireTime(int type);

    boolean isCountdownRunning();

    /** Records today as a day the packet entrance was shown; from the seventh day on it posts MeetDogPacketTargetEventArg. */
    void showEntrance();

    void resetFaceChange();

    void onFaceChangeFinish();

    int getQueryResult(int type);

    int getPacketLevel(int type);


    void setGiftType(int giftType);


    int getShowTime();

    // 获取礼物的type
    int getCurrentGiftType();

    int getLeftSeconds();

    String getPacketUrl(int type);

    /**
     * 隐藏气泡
     */
    void hideBubble();

    void setNickSuffix(String text);

    /**
     * 获取主播信息
     */
    String getAnchorNick();

    /**
     * 获取主播头像
     */
    String getAnchorUrl();

    LinkedList<Map<String, String>> getMagicPacketList();

    LinkedList<Map<String, String>> getPacketList();

    void playPacketEffect(int type);

    String getTipsText(int type);

    String getTipsUrl(int key);

    void setShowIndex(int index);

    /**
     * 获取配置表的各条信息
     * */
    Map<String, String> getPacketExtendInfo(int type);

    /**
     * 获取配置中小礼物的信息
     * */
    Map<String, String> getGiftExtendInfo();

    boolean isMessageFloating();

    RectF getSceneRectF();

    Rect getSceneRect();

    void setScenePageRectF(RectF rectF);

    void setScenePageRect(Rect rect);

    /**
     * Animation state, start and stop all take a packet type, so each type is queried and
     * controlled on its own.
     */
    boolean isAnimationRunning(int type);

    /**
     * 播放礼物特效
     * */
    void startAnimation(int type);

    /**
     * 停止播放礼物特效
     * */
    void stopAnimation(int type);

    /**
     * 设置是否自动弹出
     */
    void setAutoShow(boolean isAutoShow);

    int getPacketWaitTime();

    boolean isPacketShown(int activityId);

    void saveLastTime(String key, long records);

    /**
     * 上报面板信息
     */
    void reportPacketEvent(long uid, int index, String url, int type);

    /**
     * The three dialog entry points differ only in whether a dialog type and an extra info map are
     * passed as well.
     */
    void showPacketDialog(int packetType, String packetMessage);

    void showPacketDialogWithType(int packetType, String packetMessage, int dialogType);

    void showPacketDialogWithExtras(int packetType, String packetMessage, int dialogType, Map<String,
            String> extInfo);

    boolean isSceneOpen();
}
