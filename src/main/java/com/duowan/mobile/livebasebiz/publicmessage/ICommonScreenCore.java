package com.duowan.mobile.livebasebiz.publicmessage;

import android.widget.RelativeLayout;

import com.garvato.core.IBaseCore;
import com.garvato.core.channel.ChannelMessage;

import java.util.LinkedList;

/**
 * Messages are held in two lists, a main one and a temporary one. Layout params are stored by key,
 * separately for portrait and landscape.
 */
public interface ICommonScreenCore extends IBaseCore {

    public LinkedList<ChannelMessage> getMessages();
    public LinkedList<ChannelMessage> getTempMessages();
    public void addTempMessage(ChannelMessage tempMessage);
    public boolean isScreenShown();
    public void setSize(int size);
    public void clearMessages();
    public void clearTempMessages();
    public int getSize();
    public boolean isEnabled();
    public void saveLayoutParams(String key, RelativeLayout.LayoutParams params);
    public void saveLandscapeLayoutParams(String key, RelativeLayout.LayoutParams params);
    public RelativeLayout.LayoutParams getLayoutParams(String key);
    public RelativeLayout.LayoutParams getLandscapeLayoutParams(String key);
    public void setScreenWidth(int widthOfScreen);
    public void setLandscape(boolean isLandscape);
    public void updateLandscape(boolean isLandscape);
    public void updateScreenWidth(int widthOfScreen);
    public void start();
    public void stop();
    public void clear();

    /** Whether the user's finger is on the public screen (set by the screen's list view). */
    public void setTouchingPublicScreen(boolean touching);

}
