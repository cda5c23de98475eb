/*
 * Callbacks a chat data model uses to push message batches, reach the adapter and message list,
 * and clear messages; BasicPublicScreenPresenter implements it.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import androidx.recyclerview.widget.RecyclerView;

import com.garvato.core.channel.ChannelMessage;

import java.util.List;

public interface IPublicScreenDataObserver {
    void onNotify(List<? extends ChannelMessage> data);

    RecyclerView.Adapter getAdapter();

    List<Object> getMessages();

    void clearMsg(boolean forceClear);
}
