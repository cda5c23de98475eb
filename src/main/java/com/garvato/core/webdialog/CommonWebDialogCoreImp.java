/*
 * Keeps one FIFO queue of web dialogs per UI level, fed by server notice messages, and posts
 * create, update and close events on the plugin bus. Only the head of a level's queue is
 * announced. The constructor binds the leave-channel event, registers the protocol class and binds
 * this core under the protocol's max type. dialogsByTag and dialogQueues stay in step: every
 * queued dialog is also mapped by its tag, and closeDialog takes it out of both.
 */
package com.garvato.core.webdialog;

import com.duowan.mobile.entlive.PluginBus;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class CommonWebDialogCoreImp extends AbstractBaseCore implements ICommonWebDialogCore {
    public static String logTag = "CommonWebDialogCoreImp";
    public EventBinder eventBinder;
    /**
     * Keys are String.valueOf(uiLevel), so level 3 becomes "3". The head of each queue is the
     * dialog currently shown at that level.
     */
    public Map<String, Queue<WebDialogDataInfo>> dialogQueues = new ConcurrentHashMap<>();
    /**
     * Maps each tag to its dialog. A repeated create for a known tag updates that object in place
     * instead of queueing it twice.
     */
    public Map<String, WebDialogDataInfo> dialogsByTag = new ConcurrentHashMap<>();
    public CommonWebDialogCoreImp() {
        onEventBind();
        CommonWebDialogProtocol.registerProtocols();
        ProtosMapper.bindCore(CommonWebDialogProtocol.MsgMaxType.value.longValue(), this);
    }

    /**
     * Drops every queued and shown dialog at once. No close events are posted for them.
     */
    public void onLeaveChannel (IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        dialogQueues.clear();
        dialogsByTag.clear();
    }

    //广播通知
    private void dispatchCreate(WebDialogDataInfo info) {
        // A dialog behind another in its queue is not announced here; closeDialog announces it
        // once it reaches the head. Callers pass only dialogs already queued, so the level's queue
        // exists.
        if (dialogQueues.get(String.valueOf(info.uiLevel)).peek() == info) {
            PluginBus.INSTANCE.get().post(new CreateWebDialogEventArgs(info));
        }
    }
    //广播通知
    private void dispatchUpdate(WebDialogDataInfo info) {
        // An update to a dialog that is waiting is stored silently and is seen when that dialog is
        // promoted.
        if (dialogQueues.get(String.valueOf(info.uiLevel)).peek() == info) {
            PluginBus.INSTANCE.get().post(new UpdateWebDialogEventArgs(info));
        }
    }
    //广播通知
    private void closeDialog(String tag, int state) {
        // Removing the tag first makes a repeated close of the same tag return early.
        WebDialogDataInfo info = dialogsByTag.remove(tag);
        if (info == null) {
            return;
        }
        // The state is set before the close event is posted, so listeners see the closing state,
        // for example 1.
        info.state = state;
        Queue<WebDialogDataInfo> queue = dialogQueues.get(String.valueOf(info.uiLevel));
        //如果关闭的是当前显示的，直接移除当前显示
        if (queue.peek() == info) {
            // Closing the shown dialog posts its close and then a create for the next in line.
            // With queue [A, B], closing A posts close(A) and then create(B). A waiting dialog is
            // only unlinked and posts nothing.
            queue.remove();
            PluginBus.INSTANCE.get().post(new CloseWebDialogEventArgs(info));
            if (queue.size() > 0) {
                PluginBus.INSTANCE.get().post(new CreateWebDialogEventArgs(queue.peek()));
            }
        }
        else {
            //如果关闭的不是当前显示的，就是等待显示的队列就行
            queue.remove(info);
        }
    }

    /**
     * Handles only the float-window notice min type and branches on msg.state: 0 creates or
     * refreshes, 1 closes, 2 updates data. Any other state is only logged.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs eventArgs) {
        IEntProtocol info = eventArgs.getProtocol();
        if (info.getMinType().equals(CommonWebDialogProtocol.MsgMinType.value)) {
            CommonWebDialogProtocol.PActivityComFloatWinNoticeRsp msg = (CommonWebDialogProtocol.PActivityComFloatWinNoticeRsp) info;
            MLog.info(logTag, "info = " + info);

            // 0: 创建 1: 关闭(由服务器发送指令关闭) 2: 数据刷新
            if (msg.state == 0) {
                WebDialogDataInfo dialogInfo = null;
                // A create for an existing tag overwrites data, state and url but keeps its queue
                // position, priority and uiLevel.
                if (dialogsByTag.containsKey(msg.tagName)) {
                    dialogInfo = dialogsByTag.get(msg.tagName);
                    dialogInfo.data = msg.data;
                    dialogInfo.state = msg.state;
                    dialogInfo.url = msg.url;
                    dispatchCreate(dialogInfo);
                } else {
                    // A new dialog goes to the tail of its level's queue whatever its priority.
                    // With A queued at level 2, B at level 2 gives [A, B], and B is not announced
                    // until A closes.
                    dialogInfo = new WebDialogDataInfo(msg.tagName, msg.url, msg.priority, msg.uiLevel, msg.state, msg.data);
                    dialogsByTag.put(msg.tagName, dialogInfo);
                    String key = String.valueOf(msg.uiLevel);
                    Queue<WebDialogDataInfo> queue;
                    if (dialogQueues.containsKey(key)) {
                        queue = dialogQueues.get(key);
                        //不考虑优先级，直接一视同仁放在队列尾部
                        queue.add(dialogInfo);
                    } else {
                        // The first dialog at a level becomes the head, so dispatchCreate posts it
                        // at once.
                        queue = new LinkedList<>();
                        queue.add(dialogInfo);
                        dialogQueues.put(key, queue);
                    }
                    dispatchCreate(dialogInfo);
                }
            } else if (msg.state == 1) {
                // A close for an unknown tag is only logged.
                if (dialogsByTag.containsKey(msg.tagName)) {
                    closeDialog(msg.tagName, msg.state);
                } else {
                    MLog.info(logTag, "close not find " + msg.tagName);
                }
            } else if (msg.state == 2) {
                WebDialogDataInfo dialogInfo = null;
                // An update sets the stored state to 2 and posts only if the dialog is showing.
                if (dialogsByTag.containsKey(msg.tagName)) {
                    dialogInfo = dialogsByTag.get(msg.tagName);
                    dialogInfo.data = msg.data;
                    dialogInfo.state = msg.state;
                    dialogInfo.url = msg.url;
                    dispatchUpdate(dialogInfo);
                } else {
                    MLog.info(logTag, "update not find " + msg.tagName);
                }
            }
        }
    }

    /**
     * Treats a client-side removal as a close with state 1. The lookup is by tag, so the stored
     * dialog with that tag is closed. A null argument is ignored.
     */
    @Override
    public void removeDialog(WebDialogDataInfo info) {
        if (null != info) {
            MLog.info(logTag, "remove not find " + info.tagName + ",url=" + info.url);
            closeDialog(info.tagName, 1);
        }
    }

    /**
     * Runs from the constructor. The binder is created once and reused, and its bindEvent ignores
     * repeat calls.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (null == eventBinder) {
            eventBinder = new CommonWebDialogCoreImp$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }

}
