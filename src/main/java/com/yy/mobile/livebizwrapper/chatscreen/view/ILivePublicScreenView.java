package com.yy.mobile.livebizwrapper.chatscreen.view;

import android.app.Activity;
import android.view.ViewGroup;

/** The live room's public chat screen: its list, bottom container and root. */
public interface ILivePublicScreenView extends IPublicScreenView {

    Activity getActivity();

    ViewGroup getBottomContainer();

    PublicScreenListView getListView();

    ViewGroup getRootView();
}
