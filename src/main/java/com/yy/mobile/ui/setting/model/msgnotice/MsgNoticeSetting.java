/*
 * Keeps the chat message notification switch in step with the user's message settings held by the
 * store and the server. initItem titles the row, binds the checked data so each non-null value is
 * sent to the server under a new task id, and loads the stored state into the switch. onCreate
 * subscribes to query and update replies on the RxBus. Update replies for the current user and the
 * latest task id either refresh the store's cache on success or reload the state on failure, and
 * query replies set the switch from a settings map. onDestroy disposes the subscriptions that
 * onCreate added.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import com.duowan.mobile.main.feature.Feature;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.im.event.QueryUserMsgSettingStateEventArgs;
import com.garvato.core.im.event.UpdateUserMsgSettingStateEventArgs;
import com.garvato.core.im.request.FetchUserMsgSettingStateAction;
import com.garvato.core.im.request.UpdateUserMsgSettingServerStateAction;
import com.garvato.core.im.request.UpdateUserMsgSettingsCacheAction;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息通知
 */
public class MsgNoticeSetting extends BooleanSettingModel<Feature> {
    public static final String TAG = "MsgNoticeSetting";
    /**
     * Id of the latest server update, set on each toggle; update replies carrying any other id are
     * dropped, so only the newest toggle's result is acted on.
     */
    public Long taskId = 0L;
    /**
     * The two RxBus subscriptions made in onCreate, kept so onDestroy can dispose them.
     */
    public List<Disposable> subscriptions = new ArrayList<>();

    public MsgNoticeSetting() {
    }

    /**
     * Keeps the interceptor in the base class's switchInterceptor field; the no-argument
     * constructor leaves that field as the base class sets it.
     */
    public MsgNoticeSetting(SwitchEventInterceptor interceptor) {
        this.switchInterceptor = interceptor;
    }

    @Override
    public void initItem(BooleanSettingItem item) {
        item.getTitle().setValue("聊天消息通知");
        item.getCheckedData().bind(new Data.BindData<Boolean>() {
            @Override
            public void get(Boolean value) {
                // A null value carries no state, so nothing is sent.
                if (value == null) {
                    return;
                }
                // Built from the clock for each toggle; the request and the reply check both use
                // intValue(), the low 32 bits, so they compare alike when the reply echoes the
                // sent id.
                taskId = System.currentTimeMillis() + 1L;
                YYStore.INSTANCE.requestAsync(
                        new UpdateUserMsgSettingServerStateAction(taskId.intValue(),
                                "CHAT_MSG_NOTICE_SETTING_SWITCH", value.booleanValue()));
            }
        });

        // Loads the current state when the row is built; errors go to RxUtils.errorConsumer under
        // TAG.
        YYStore.INSTANCE.requestAsync(new FetchUserMsgSettingStateAction(
                "CHAT_MSG_NOTICE_SETTING_SWITCH"))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isChecked) throws Exception {
                        item.getCheckedData().setValue(isChecked);
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    @Override
    public void onCreate() {
        Disposable event = RxBus.getDefault().register(QueryUserMsgSettingStateEventArgs.class)
                .subscribe(new Consumer<QueryUserMsgSettingStateEventArgs>() {
                    @Override
                    public void accept(QueryUserMsgSettingStateEventArgs eventArgs)
                            throws Exception {
                        if (eventArgs != null) {
                            onRequestUserMsgSettingState(eventArgs.getSourceType(), eventArgs.getUid(),
                                    eventArgs.getState(), eventArgs.getSettings());
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
        subscriptions.add(event);

        Disposable event1 = RxBus.getDefault().register(UpdateUserMsgSettingStateEventArgs.class)
                .subscribe(new Consumer<UpdateUserMsgSettingStateEventArgs>() {
                    @Override
                    public void accept(UpdateUserMsgSettingStateEventArgs eventArgs)
                            throws Exception {
                        if (eventArgs != null) {
                            onUpdateUserMsgSettingState(eventArgs.getTaskId(), eventArgs.getUid(),
                                    eventArgs.getResCode());
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
        subscriptions.add(event1);
    }

    @Override
    public void onDestroy() {
        // Disposes each subscription still live; the list keeps its entries after this.
        for (Disposable v : subscriptions) {
            if (v != null && !v.isDisposed()) {
                v.dispose();
            }
        }
    }

    private void onUpdateUserMsgSettingState(int taskId, long uid, int resCode) {
        MLog.info(TAG, "[onUpdateUserMsgSettingState] taskId=" + taskId + ", uid=" + uid
                + ", resCode=" + resCode);
        // Replies for any account other than the one logged in are ignored.
        if (uid != LoginUtil.getCurrentUid()) {
            return;
        }
        // A reply to an earlier toggle no longer matches, because a later toggle has overwritten
        // taskId.
        if (taskId != this.taskId.intValue()) {
            return;
        }

        // Zero means success, so the value now in the switch is written to the store's cache; any
        // other code reloads the stored state, which resets the switch to it.
        if (resCode == 0) {
            Boolean isChecked = this.item.getCheckedData().getValue();
            YYStore.INSTANCE.requestAsync(
                    new UpdateUserMsgSettingsCacheAction("CHAT_MSG_NOTICE_SETTING_SWITCH", isChecked));
        } else {
            YYStore.INSTANCE.requestAsync(new FetchUserMsgSettingStateAction(
                    "CHAT_MSG_NOTICE_SETTING_SWITCH"))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isChecked) throws Exception {
                            item.getCheckedData().setValue(isChecked);
                        }
                    }, RxUtils.errorConsumer(TAG));
        }
    }

    /**
     * Applies a query reply; the first parameter receives the event's source type, is named taskId
     * here and is only logged.
     */
    private void onRequestUserMsgSettingState(int taskId, long uid, int resCode,
                                              final Map<String, Byte> msgSettings) {
        MLog.info(TAG, "[onRequestUserMsgSettingState] taskId=" + taskId + ", uid=" + uid
                + ", resCode=" + resCode + ", msgSettings=" + msgSettings);
        if (resCode != 0) {
            return;
        }
        if (uid != LoginUtil.getCurrentUid()) {
            return;
        }

        // Any non-zero byte counts as on; zero is off. A reply without this key is ignored.
        final Byte state = msgSettings == null ? null : msgSettings.get("CHAT_MSG_NOTICE_SETTING_SWITCH");
        if (state == null) {
            return;
        }
        final boolean isChecked = state.byteValue() != 0;
        this.item.getCheckedData().setValue(isChecked);
    }
}
