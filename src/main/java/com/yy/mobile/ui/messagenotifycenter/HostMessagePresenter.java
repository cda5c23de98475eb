/*
 * Shows the host's message-notify-center history by asking IMessageNotifyCenterCore for pages of
 * messages and filling a MessageHistoryAdapter with the replies. A page request is an Observable
 * whose subscription stores its emitter in a shared field and sends a query tagged with TAG. The
 * reply comes back later as a bus event, is matched by that tag, emitted to the stored emitter,
 * then sorted and written to the adapter. shouldClear, set when a page is requested, decides
 * whether a reply replaces or extends the list. Other result events post OnNotifyMsgUpdate, some
 * after setting shouldClear.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.ui.OnNotifyMsgUpdate;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs;
import com.yy.mobile.ui.messagecenter.IMessagePresenter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HostMessagePresenter extends EmptyEventCompat implements IMessagePresenter {
    public static final String LOG_TAG = "HostMessagePresenter";
    public static final String TAG = LOG_TAG;
    public static final Uint32 HOST_CLASSIFY_ID = new Uint32(6);
    public EventBinder eventBinder;
    /**
     * True when the next query reply should replace the adapter's messages and read ids rather
     * than append to them.
     */
    public boolean shouldClear = false;
    /**
     * Emitter of the latest subscribed page request; a new subscription overwrites it, and a reply
     * that emits to it clears it, except an empty all-messages reply, which leaves it set.
     */
    public ObservableEmitter emitter;
    /**
     * Created by getAdapter; setMessages does nothing while it is null, and queryMessages needs it
     * for any startIndex above 0.
     */
    public MessageHistoryAdapter adapter;
    /**
     * 消息分类ID
     */
    public int classifyId;

    /**
     * 分类ID对应的名称，-1为"全部"
     */
    public Map<Integer, String> classifyNames;

    public HostMessagePresenter(int classifyId) {
        this.classifyId = classifyId;
        ICoreManagerBase.bindEvent(this);
        // A TreeMap keeps keys ascending, so the -1 "all" entry comes before every non-negative
        // classify id.
        classifyNames = new TreeMap();
        classifyNames.put(-1, "全部");
    }

    /**
     * Keeps messages whose msgClassify text equals classifyId in decimal: with classifyId 6, "6"
     * is kept while "06" or null is dropped. When FP.sizeOf reports no elements, the input itself
     * is returned rather than a new list.
     */
    private List<BaseTemplateMessage> filterByClassify(List<BaseTemplateMessage> messages) {
        if (FP.sizeOf(messages) <= 0) {
            return messages;
        }

        List<BaseTemplateMessage> tmp = new ArrayList<>();
        String classify = String.valueOf(classifyId);
        for (int i = 0; i < messages.size(); i++) {
            BaseTemplateMessage message = messages.get(i);
            if (TextUtils.equals(classify, message.msgClassify)) {
                tmp.add(message);
            }
        }
        return tmp;
    }

    /**
     * 过滤并缓存名称
     */
    private List<BaseTemplateMessage> filterAndCacheClassifyNames(List<BaseTemplateMessage> messages) {
        if (FP.sizeOf(messages) <= 0) {
            return messages;
        }

        List<BaseTemplateMessage> tmp = new ArrayList<>();
        String classify = String.valueOf(classifyId);
        for (int i = 0; i < messages.size(); i++) {
            BaseTemplateMessage message = messages.get(i);
            if (TextUtils.equals(classify, message.msgClassify)) {
                // Besides filtering as filterByClassify does, the first kept message for each
                // classifyId fixes that id's name; later messages for the same id leave the cached
                // name unchanged.
                tmp.add(message);
                // 缓存第一条显示的名称
                if (!classifyNames.containsKey((int) message.classifyId)) {
                    // 如果初始名称为空则填充默认规则
                    if (TextUtils.isEmpty(message.messageName)) {
                        String name = ICoreManagerBase.getCore(IMessageNotifyCenterCore.class).getTemplateText((int) message.classifyId, true);
                        classifyNames.put((int) message.classifyId, name);
                    } else {
                        classifyNames.put((int) message.classifyId, message.messageName);
                    }
                }
            }
        }
        return tmp;
    }

    @Override
    public Observable loadPage(int startIndex) {
        MLog.infoTagged(TAG, "loadData startIndex=%d , classifyId = %d", startIndex, classifyId);
        // A startIndex of 0 or below marks a first page that will replace the list; loadPage
        // always queries every classify (-1) and passes startIndex through unchanged.
        if (startIndex > 0) {
            shouldClear = false;
        } else {
            shouldClear = true;
        }
        return queryMessages2(-1, startIndex);
    }

    @Override
    public Observable queryMessages(int classifyId, int startIndex) {
        MLog.infoTagged(TAG, "loadData startIndex=%d , classifyId = %d", startIndex, this.classifyId);
        if (startIndex > 0) {
            shouldClear = false;
            // Later pages are shifted back by the number of read ids the adapter holds: startIndex
            // 20 with 3 read ids asks the core for index 17.
            startIndex -= adapter.readIds.size();
        } else {
            shouldClear = true;
        }
        return queryMessages2(classifyId, startIndex);
    }


    /**
     * The shouldClear argument, not the field, decides here; clearing also empties readIds, so
     * queryMessages' offset starts again from zero.
     */
    private void setMessages(List<BaseTemplateMessage> messages, boolean shouldClear) {
        MLog.infoTagged(TAG, "setData list.size=%d , shouldClear=%b", messages.size(), shouldClear);
        if (adapter != null) {
            if (shouldClear) {
                adapter.getMessages().clear();
                adapter.readIds.clear();
            }
            adapter.getMessages().addAll(messages);
            adapter.notifyDataSetChanged();
        }
    }

    private Observable queryMessages2(final int classifyId, final int startIndex) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                // Nothing is requested until subscription; each subscription replaces the shared
                // emitter and sends a new query, so of two subscribers only the later one receives
                // the reply.
                HostMessagePresenter.this.emitter = e;
                // The core's saveMessage and updateMessageStatus are the store's history queries
                // (all, by classify) whose answers come back as the events below, with TAG.
                if (classifyId == -1) {
                    CoreFactory.getCore(IMessageNotifyCenterCore.class).saveMessage(startIndex, MessageHistoryPresenter.PAGE_SIZE, HostMessagePresenter.TAG);
                } else {
                    CoreFactory.getCore(IMessageNotifyCenterCore.class).updateMessageStatus(classifyId, startIndex, MessageHistoryPresenter.PAGE_SIZE, HostMessagePresenter.TAG);
                }
            }
        });
    }


    @Override
    public void markRead(int type) {
        // Only replaces classifyId, which changes the filter in filterByClassify and the id
        // onPageRefresh passes to the core.
        classifyId = type;
    }

    @Override
    public BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MessageHistoryAdapter();
        }
        return adapter;
    }

    @Override
    public Map<Integer, String> getClassifyNames() {
        return classifyNames;
    }

    @Override
    public void onItemClick(int classify) {
        MLog.log(TAG, "removeAllBusinessMessage->" + classify);
        ICoreManagerBase.getCore(IMessageNotifyCenterCore.class).deleteClassifyMessages(classify);
    }

    @Override
    public void onItemLongClick(int msgClassifyId) {
        MLog.log(TAG, "removeAllClassifyMessage->" + msgClassifyId);
        ICoreManagerBase.getCore(IMessageNotifyCenterCore.class).clearClassify(msgClassifyId);
    }

    @Override
    public void onPageSelected(int msgClassifyId) {
        MLog.log(TAG, "updateAllClassifyMessageReaded->" + msgClassifyId);
        CoreFactory.getCore(IMessageNotifyCenterCore.class).removeClassify(msgClassifyId);
    }

    @Override
    public void onPageRefresh(int msgClassifyId) {
        MLog.log(TAG, "updateAllBusinessMessageReaded->" + msgClassifyId);
        // -1 marks the current classifyId through onPageSelected; any other value passes both the
        // current classifyId and msgClassifyId to markMessagesRead.
        if (-1 == msgClassifyId) {
            onPageSelected(classifyId);
        } else {
            CoreFactory.getCore(IMessageNotifyCenterCore.class).markMessagesRead(classifyId,msgClassifyId);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    public void deleteMessage(long businessId) {
        MLog.infoTagged(TAG, "refresh userId = %d", businessId);
        ICoreManagerBase.getCore(IMessageNotifyCenterCore.class).deleteMessageById(businessId);
    }

    public void onCreateOrUpdateComplete(IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs arg) {
        CoreError error = arg.getError();
        MLog.infoTagged(TAG, "onCreateOrUpdateMessageNotifyCenterComplete error=%s", error == null ? "" : error.message);
        // Sets shouldClear so the next reply replaces the list; OnNotifyMsgUpdate is posted
        // whether or not error is null.
        shouldClear = true;
        RxBus.getDefault().post(new OnNotifyMsgUpdate(error));
    }

    public void onDeleteByClassifyId(IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs arg) {
        long classifyId = arg.getClassifyId();
        int result = arg.getResult();
        CoreError error = arg.getError();
        MLog.infoTagged(TAG, "onDeleteMessageNotifyCenterByClassifyId classifyId=%d, result=%d", classifyId, result);
        if (error != null) {
            MLog.log(TAG, "[MessageCenter].[Error] error=" + error.code);
        }

        // loadPage(0) sets shouldClear to true; its returned Observable is not subscribed here, so
        // no query is sent from this method.
        loadPage(0);
        RxBus.getDefault().post(new OnNotifyMsgUpdate(error));
    }

    public void onUpdateStatusByClassifyId(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs arg) {
        onStatusByClassifyIdUpdated((int) arg.getClassifyId(), arg.getStatus(), arg.getError());
    }

    public void onStatusByClassifyIdUpdated(int classifyId, int status, CoreError error) {
        MLog.infoTagged(TAG, "updateMessageNotifyCenterStatusByClassifyId error=%s", error == null ? "" : error.message);
        // Same first-page reset as onDeleteByClassifyId, followed by an update notice carrying the
        // possibly null error.
        loadPage(0);
        RxBus.getDefault().post(new OnNotifyMsgUpdate(error));

    }

    public void onUpdateStatusByMsgClassifyId(IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs arg) {
        onStatusUpdatedByMsgClassify(arg.getClassifyId(), arg.getStatus(), arg.getError());
    }

    public void onStatusUpdatedByMsgClassify(int msgClassifyId, int status, CoreError error) {
        MLog.log(TAG, "updateMessageNotifyCenterStatusByMsgClassifyId");
        RxBus.getDefault().post(new OnNotifyMsgUpdate(error));
    }


    public void onQueryAllMessages(IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs arg) {
        MLog.log(TAG, "onQueryMessageNotifyCenterAll receiver");
        final List<BaseTemplateMessage> messages = arg.getMessages();
        CoreError error = arg.getError();
        if (!TAG.equals(arg.getCursor())) {
            //不是本Queue内的数据
            return;
        }
        // On an empty or null reply, an empty list is emitted and the emitter is left unchanged; a
        // first page's empties the adapter first, a further page's leaves it.
        if (FP.empty(messages)) {
            setMessages(new ArrayList<BaseTemplateMessage>(), shouldClear);
            if (emitter != null) {
                emitter.onNext(new ArrayList<BaseTemplateMessage>());
            }
            return;
        }

        MLog.infoTagged(TAG, "onQueryMessageNotifyCenterByClassifyId messagesList.size()=%d , error=%s", messages.size(), error == null ? "" : error.message);
        // A waiting request receives the count, then the list, then completion, or only an error;
        // the emitter is then cleared so a later reply cannot emit again.
        if (emitter != null) {
            if (error != null) {
                emitter.onError(new Exception(error.message));
            } else {
                emitter.onNext(FP.sizeOf(messages));
                emitter.onNext(messages);
                emitter.onComplete();
            }
            emitter = null;
        }
        // Sorted in place after emission: lower messageStatus first, then newer messageTime. E.g.
        // (status 1, time 500), (0, 100), (0, 300) become (0, 300), (0, 100), (1, 500). On error
        // the list is still sorted and shown.
        Collections.sort(messages, new Comparator<BaseTemplateMessage>() {
            @Override
            public int compare(BaseTemplateMessage lhs, BaseTemplateMessage rhs) {
                if (lhs.messageStatus != rhs.messageStatus) {
                    return lhs.messageStatus - rhs.messageStatus;
                }
                return Long.compare(rhs.messageTime, lhs.messageTime);
            }
        });
        // The field is read when the reply arrives, so a loadPage call between request and reply
        // changes whether this reply replaces or appends.
        setMessages(messages, shouldClear);
    }

    public void onQueryClassifyMessages(IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs arg) {
        final List<BaseTemplateMessage> messages = arg.getMessages();
        CoreError error = arg.getError();
        if (!TAG.equals(arg.getClassifyId())) {
            return;
        }
        // There is no empty-list branch here: messages must be non-null for size(), and an empty
        // list still completes the emitter.
        MLog.infoTagged(TAG, "onQueryMessageNotifyCenterByClassifyId messagesList.size()=%d , error=%s", messages.size(), error == null ? "" : error.message);

        List<BaseTemplateMessage> tmp = filterByClassify(messages);
        if (emitter != null) {
            if (error != null) {
                emitter.onError(new Exception(error.message));
            } else {
                // The count is of the unfiltered reply: 20 returned messages of which 5 match
                // classifyId emit 20, then the 5-message list.
                emitter.onNext(FP.sizeOf(messages));
                emitter.onNext(tmp);
                emitter.onComplete();
            }
            emitter = null;
        }
        Collections.sort(tmp, new Comparator<BaseTemplateMessage>() {
            @Override
            public int compare(BaseTemplateMessage lhs, BaseTemplateMessage rhs) {
                if (lhs.messageStatus != rhs.messageStatus) {
                    return lhs.messageStatus - rhs.messageStatus;
                }
                return Long.compare(rhs.messageTime, lhs.messageTime);
            }
        });
        setMessages(tmp, shouldClear);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles; repeated binds
        // without an unbind are ignored by its compareAndSet guard.
        if (eventBinder == null) {
            eventBinder = new HostMessagePresenter$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
