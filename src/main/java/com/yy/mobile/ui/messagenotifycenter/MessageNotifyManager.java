/*
 * Singleton entry point for message notifications that forwards classify info, unread counts,
 * clearing and refresh to one HostMessageNotifyControl. init() binds it to the bus through the
 * generated event binder and unInit() unbinds it; while bound, onNotify refreshes the control when
 * a notification of type 1 arrives.
 */
package com.yy.mobile.ui.messagenotifycenter;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.event.ui.IMessageNotifyControl;
import com.yy.mobile.plugin.main.events.INotifyClient_onNotify_EventArgs;
import com.yy.mobile.ui.messagecenter.MessageClassifyInfo;
import com.yy.mobile.ui.notify.NotifyInfo;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public enum MessageNotifyManager implements EventCompat {
    INSTANCE;
    public static final String TAG = "MessageNotifyManager";

    public final IMessageNotifyControl mDefaultControl = new HostMessageNotifyControl();

    public EventBinder mEventBinder;


    public void init() {
        MLog.info(TAG, "MessageNotifyManager init start");
        onEventBind();
    }


    /**
     * 消息消息的分类信息
     */
    public void loadData(Observer<List<MessageClassifyInfo>> observer) {
        mDefaultControl.observeClassifyInfos().subscribe(observer);
    }

    /**
     * 设置所有消息已阅读
     */
    public void updateAllMessageReadStatus() {
        mDefaultControl.clearUnread();
    }

    /**
     * 获取未读消息
     */
    public void queryRedDot(Observer<Integer> observer) {
        MLog.info(TAG, "queryRedDot observer = " + observer);
        // Unread counts arriving less than one second apart collapse to the last one, which is
        // then delivered on the Android main thread.
        mDefaultControl.observeUnreadCount()
                .debounce(1, TimeUnit.SECONDS)/**消息频发的防抖动*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The id is not consulted, so every classify shares mDefaultControl.
     */
    public IMessageNotifyControl getControl(int classfyId) {
        return mDefaultControl;
    }

    /**
     * 刷新
     */
    public void refresh() {
        mDefaultControl.refresh();
    }

    /**
     * 刷新主页通知
     */
    public void refreshHostNotify() {
        mDefaultControl.refresh();
    }

    public void unInit() {
        onEventUnBind();
    }

    @SuppressWarnings("unused")
    public void onNotify(INotifyClient_onNotify_EventArgs args) {
        NotifyInfo info = args.getNotifyInfo();
        MLog.info(TAG, "onNotify info: " + info);
        // Types other than 1 are logged and otherwise ignored.
        switch (info.type) {
            case 1:
                refresh();
                break;
        }
    }

    @Override
    public void onEventBind() {
        // The binder is created lazily and kept, so repeated init calls reuse the same instance.
        if (mEventBinder == null) {
            mEventBinder = new MessageNotifyManager$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
