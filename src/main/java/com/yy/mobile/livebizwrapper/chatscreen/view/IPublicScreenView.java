package com.yy.mobile.livebizwrapper.chatscreen.view;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvato.core.channel.ChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowQuickPopupEvent;
import com.yy.mobile.mvp.MvpView;

import java.util.List;

/** The public chat screen as its presenter, list and layout helper drive it. */
public interface IPublicScreenView extends MvpView {

    Activity getActivity4();

    FragmentManager getFragmentManager2();

    RecyclerView.Adapter getAdapter();

    void showQuickPopup(ShowQuickPopupEvent event);

    void refreshView();

    /** Shows the chat area at width by height. */
    void showRange(int w, int h);

    void insertMessages(List<? extends ChannelMessage> msg);
}
