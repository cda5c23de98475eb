/*
 * Contract a live component's view offers its module presenter; LiveBaseModulesComponentPresenter
 * reads getComponent in onCreate to seed the module context, and LiveComponent returns itself.
 */
package com.yy.live.livetemplate;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.dialog.DialogLinkManager;

public interface ILiveComponentMvpView extends MvpView {

    public Component<? extends MvpPresenter<? extends MvpView>, ? extends MvpView> getComponent();

    FragmentActivity getActivity();

    int getActivityContext();

    public DialogLinkManager getLinkDialogManager();
}
