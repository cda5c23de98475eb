/*
 * Routes message-notification-center queries to the notify-center core and to two manager
 * singletons. Red-dot and unread counts come from MessageNotifyManager and MessageNotifyMgr. IM
 * message pages come back from the core as RxJava Singles. queryMessageNotifyCenter only triggers
 * a fetch and returns nothing. The class keeps no state.
 */
package com.yy.mobile.ui.ylink.bridge;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryPresenter;
import com.yy.mobile.ui.messagenotifycenter.MessageNotifyManager;
import com.yy.mobile.ui.messagenotifycenter.MessageNotifyMgr;
import com.yy.mobile.ylink.bridge.coreapi.MessageNotifyCenterApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.garvato.core.messagenotifycenter.templetmessage.MessageNotifyDataForIm;

import io.reactivex.Observer;
import io.reactivex.Single;

public class MessageNotifyCenterApiImpl extends MessageNotifyCenterApi {


    @Override
    public void queryRedDot(Observer<Integer> observer) {
        MessageNotifyManager.INSTANCE.queryRedDot(observer);
    }

    @Override
    public Single<MessageNotifyDataForIm> querySysInfoFromNotifyCenter() {
        // first page (0), page size 30, empty paging tag
        return CoreFactory.getCore(IMessageNotifyCenterCore.class).queryImMessageData(0, 30, "");
    }

    @Override
    public Single<MessageNotifyDataForIm> queryInteractInfoFromNotifyCenter() {
        // Uses the paged query method with the same first-page arguments as
        // querySysInfoFromNotifyCenter, so the two queries differ only in which core method serves
        // them.
        return CoreFactory.getCore(IMessageNotifyCenterCore.class).queryImMessageDataPage(0, 30, "");
    }

    @Override
    public void queryMessageNotifyCenter() {
        // The page size comes from MessageHistoryPresenter, so a change there also changes this
        // query, while the two IM queries above stay fixed at 30.
        CoreFactory.getCore(IMessageNotifyCenterCore.class).queryMessages(0, MessageHistoryPresenter.PAGE_SIZE, "");
    }

    @Override
    public Single<Integer> queryUnReadCount() {
        //查询未读消息 ,只查询未读消息数量
        return MessageNotifyMgr.INSTANCE.getRedDotNum();
    }

    @Override
    public void refreshHostNotify() {
        // The current login uid is passed as the id of the message to delete.
        CoreFactory.getCore(IMessageNotifyCenterCore.class).deleteMessageById(LoginUtil.getCurrentUid());
    }

}
