/*
 * Declares the chat input and emotion panel core: input text, hint and length limit, keyboard and
 * emotion panel visibility, noble icon and emotion hooks, and message history. Outgoing messages
 * travel as ChatMsgInfo objects that buildChatMsg creates and filterChatMsg, saveChatMsg,
 * buildTextChat and sendChatMsg accept, so one object can pass along those steps. Incoming text
 * arrives through handleSessionText and handleChannelMessage. The annotation names
 * IChatEmotionCoreImpl in livebasebiz as the implementation.
 */
package com.duowan.mobile.livebasebiz.privatechat;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.plugin.main.chatinput.hotword.Entry;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.widget.labelView.Label;
import com.garvato.core.basechannel.SessOnText;
import com.garvato.core.basechannel.SvcTextChat;
import com.garvato.core.channel.ChannelMessage;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import javax.annotation.Nullable;

@ImplementationInfo(implClassName = "IChatEmotionCoreImpl", pluginName = "livebasebiz")
public interface IChatEmotionCore {
    /**
     * Supplies a Fragment on demand; it is stored through setNobleEmotionFragmentCallBack and
     * returned by getNobleEmotionFragment.
     */
    interface NobleEmotionFragmentCallBack{
        Fragment getFragment();
    }

    void resetState();

    void setPlaceholder(String placeholder);

    void setDefaultText(String text);

    String getDefaultText();

    void applyIntOption(String key, boolean forceApply, int idx);

    void applyBoolOption(String key, boolean forceApply, boolean idx);

    void setPanelState(boolean withTransition, boolean reluctant);

    int getCursorPosition();

    void setNobleIconEntranceCallBack(NobleIconEntraceCallBack nobleIconEntraceCallBack);

    NobleIconEntraceCallBack getNobleIconEntrance();

    void setNobleEmotionFragmentCallBack(NobleEmotionFragmentCallBack nobleEmotionFragmentCallBack);

    NobleEmotionFragmentCallBack getNobleEmotionFragment();

    void setNobleVisible(boolean nobleVisible);

    /**
     * A BehaviorSubject replays its latest Boolean to each new subscriber, so a late observer gets
     * the current value at once.
     */
    BehaviorSubject<Boolean> getVisibilitySubject();

    List<Label> getLabels();

    boolean containsLabel(Label label);

    List<RichTextManager.Feature> getFeatures();

    void addFeature(RichTextManager.Feature feature);

    void setMode(int viewMode);

    void setEmotionEnabled(boolean emotionEnabled);

    void setImeForbiddenCheckCallBack(ImeForbiddenCheckCallBack imeForbiddenCheckCallBack);

    /**
     * Each filter takes and returns an extension JSONObject, as UserInfoMsgFilter does.
     */
    void addMsgExtFilter(IMsgExtFilter msgExtFilter);

    void removeMsgExtFilter(IMsgExtFilter msgExtFilter);

    void setPanelHeight(int height);

    Entry getHotWordEntry();

    View getEmotionView();

    void hideEmotionPanel();

    void showKeyboard();

    void hideKeyboard();

    void toggleEmotion();

    boolean isKeyboardShown();

    void setHintText(String text);

    void refreshEmotions();

    void setChatMsgCheckCallBack(ChatMsgCheckCallBack chatMsgCheckCallBack);

    void sendChatMsg(ChatMsgInfo chatMsgInfo);

    void setShowSendButton(boolean showSendButton);

    void setTargetId(long sessionId);

    boolean isEmotionVisible();

    void clearInput();

    String getInputText();

    void setInputText(String text);

    void setSendButtonEnabled(boolean enabled);

    boolean isSendEnabled();

    ChatMsgInfo buildChatMsg(String isDefaultChat, String msgDesc);

    /**
     * May return null, so callers must check the result before use.
     */
    @Nullable
    SvcTextChat buildTextChat(ChatMsgInfo chatMsgInfo);

    void saveChatMsg(ChatMsgInfo chatMsgInfo);

    ChatMsgInfo filterChatMsg(ChatMsgInfo chatMsgInfo);

    CharSequence getInputContent();

    boolean handleSessionText(SessOnText sessOnText);

    void handleChannelMessage(ChannelMessage message);

    void removeChannelMessage(ChannelMessage message);

    void requestHistoryMsg(long sessionId, long lastId);

    void requestHistoryMsgWithCount(long sessionId, long lastId, int requestCount);

    int getMsgCount();

    void appendText(CharSequence cs);

    void setMaxLength(int length);

    void setSubtitle(String subtitle);

    void attachView(View view);

    void clearHistory();

    void setExtendParam(String sendParamText);

    long getSessionId();

    void putStatistic(String eventKey, Object value, Object scene);

    ChatMsgInfo getChatMsgInfo();

    int getPanelHeight();

    boolean isPanelShown();


}
