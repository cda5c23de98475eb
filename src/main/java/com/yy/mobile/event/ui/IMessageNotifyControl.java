/*
 * Message notification control: RxJava observables of the unread count and classification list, a
 * snapshot of that list, refresh and clear-unread actions, and a presenter per position.
 */
package com.yy.mobile.event.ui;

import com.yy.mobile.ui.messagecenter.IMessagePresenter;
import com.yy.mobile.ui.messagecenter.MessageClassifyInfo;

import io.reactivex.Observable;

import java.util.List;

public interface IMessageNotifyControl {

    Observable<Integer> observeUnreadCount();

    Observable<List<MessageClassifyInfo>> observeClassifyInfos();

    void refresh();

    void clearUnread();

    IMessagePresenter getPresenter(int pos);

    List<MessageClassifyInfo> getClassifyInfos();
}
