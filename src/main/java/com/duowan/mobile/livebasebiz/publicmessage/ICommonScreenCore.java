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

    /** Channel text and own messages are stored only while receiving is enabled. */
    public void setReceiveEnabled(boolean isReceive);
    public boolean isReceiveEnabled();

    /** The main (channel) message list and the list of the user's own messages. */
    public LinkedList<ChannelMessage> getScreenMessages();
    public LinkedList<ChannelMessage> getMineMessages();
    public void addMineMessage(ChannelMessage message);
    public void clearScreenMessages();
    public void clearMineMessages();

    /** Whether taps on nicks in the public screen are handled. */
    public void setAllowClick(boolean isAllowClick);
    public boolean isAllowClick();

    /** Layout params stored per template, separately for portrait (vertical) and landscape. */
    public void setVerticalParams(String templateName, RelativeLayout.LayoutParams params);
    public void setHorizontalParams(String templateName, RelativeLayout.LayoutParams params);
    public RelativeLayout.LayoutParams getVerticalParams(String templateName);
    public RelativeLayout.LayoutParams getHorizontalParams(String templateName);
    public void resetVerticalParams();

    public void updatePublicScreenWidth(int width);
    public void updatePublicScreenHeight(int height);
    public int getPublicScreenHeight();
    public void setPublicScreenHeight(int publicScreenHeight);

    /** Starts and stops listening to channel messages. */
    public void addClient();
    public void removeClient();

    /** Whether the user's finger is on the public screen (set by the screen's list view). */
    public void setTouchingPublicScreen(boolean touching);

}
