package com.yy.mobile.ui.messagecenter;

import android.widget.BaseAdapter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * One message classify's list, as the message-history page drives it: paged queries whose results
 * arrive through the returned Observable, read marking and deletion.
 */
public interface IMessagePresenter {

    /** Page from startIndex of every message of this presenter's classify. */
    Observable loadPage(int startIndex);

    /** Page from startIndex of the given classify (-1: all). */
    Observable queryMessages(int classifyId, int startIndex);

    void markRead(int type);

    BaseAdapter getAdapter();

    /** Classify id → display name, the menu of the history page. */
    Map<Integer, String> getClassifyNames();

    void onItemClick(int classify);

    void onItemLongClick(int msgClassifyId);

    void onPageSelected(int msgClassifyId);

    void onPageRefresh(int msgClassifyId);

    void onDestroy();

    void deleteMessage(long businessId);
}
