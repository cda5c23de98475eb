/*
 * Hosts the public chat screen and connects the revenue area under it to the message biz holder,
 * which may arrive before or after the view exists. If the holder is already present, onCreateView
 * sets up the revenue controller at once. Otherwise onCreateView sets a flag, and onHolderCreated
 * runs the setup with no saved state once the holder arrives. The setup sizes the revenue
 * container from a plugin property and subscribes to the presenter, passing the parser of each
 * matching chat model to the holder's init. The banned controller and the chat subscription are
 * released in onDestroy, and the shopping container in onDestroyView.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginLivePropKey;
import com.duowan.mobile.livebasebiz.publicmessage.ICommonScreenCore;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.livebizwrapper.chatinput.IPublicMessageBizHolder;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatDataModel;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatBaseModel;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicScreenBannedCtrl;
import com.yy.mobile.livebizwrapper.chatscreen.presenter.LivePublicScreenPresenter;
import com.yy.mobile.livebizwrapper.guideview.shopping.IShoppingFlavorDiff;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class LivePublicScreenComponent extends PopCarPublicScreenComponent<LivePublicScreenPresenter, ILivePublicScreenView> implements ILivePublicScreenView {
    public static final String TAG = "LivePublicScreenComponent";
    // Set when the view is created before the message biz holder is available
    public boolean pendingRevenueSetup = false;
    /**
     * Bound to the hosting activity in onCreate and released in onDestroy.
     */
    public final PublicScreenBannedCtrl bannedCtrl = new PublicScreenBannedCtrl();
    /**
     * Holds the subscription made by createRevenueController; disposing it in onDestroy stops
     * accept from running after the component is destroyed.
     */
    public Disposable chatSubscription;

    @Override
    public int getScreenMode() {
        // The base class passes this mode to the chat emotion core and to the holder's
        // onPageSelected.
        return 1;
    }

    @Override
    public ViewGroup getBottomContainer() {
        return viewContainer;
    }

    @Override
    public PublicScreenListView getListView() {
        return listView;
    }

    @Override
    public void onHolderCreated(IPublicMessageBizHolder holder) {
        // super must run first: it stores the holder in bizHolder, and the subscriber created by
        // createRevenueController calls init on bizHolder.
        super.onHolderCreated(holder);
        if (pendingRevenueSetup) {
            MLog.info(TAG, "onHolder created then createRevenueController");
            // No Bundle is available at this point, so the deferred setup runs with null saved
            // state.
            createRevenueController(null);
        }
    }

    @Override
    public void appendMsg(List<? extends ChannelMessage> messages) {
        super.appendMsg(messages);
    }

    @Override
    public void showRange(int start, int end) {
        super.showRange(start, end);
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The holder may not exist yet, so the change is forwarded only after it has been created.
        if (bizHolder != null) {
            bizHolder.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannedCtrl.attachActivity(getActivity4());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call's return value is ignored; the inherited rootView is returned at the end
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        if (bizHolder == null) {
            MLog.info(TAG, "onCreateView PublicMessageBizHolder not created, waiting");
            pendingRevenueSetup = true;
        } else {
            pendingRevenueSetup = false;
            createRevenueController(savedInstanceState);
        }
        // The guide view is attached only when both containers were found in the layout and the
        // shopping flavour is enabled; onDestroyView releases the shopping container under the
        // same flavour check.
        if (shoppingContainer != null && guideViewContainer != null && CoreFactory.getCore(IShoppingFlavorDiff.class).isEnabled()) {
            shoppingContainer.attachGuideView(guideViewContainer, getViewLifecycleOwner());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannedCtrl.onDestroy();
        if (chatSubscription != null) {
            chatSubscription.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shoppingContainer != null && CoreFactory.getCore(IShoppingFlavorDiff.class).isEnabled()) {
            shoppingContainer.onDestroy();
        }
    }

    public void createRevenueController(Bundle savedInstanceState) {
        ViewGroup.LayoutParams params = viewContainer.getLayoutParams();
        // The default of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the container fills its
        // parent unless the plugin supplies a width.
        params.width = (int) CoreFactory.getCore(IPluginPropertyCore.class).getProperty(PluginLivePropKey.RevenueMarqueWidth.getKey(), -1);
        viewContainer.setLayoutParams(params);
        // Only PublicChatBaseModel instances pass the filter, which makes the cast in accept
        // valid; errors are logged under TAG through RxUtils.
        chatSubscription = getPresenter().showLoginIfNeeded().filter(it -> it instanceof PublicChatBaseModel).subscribe(new Consumer<IPublicChatDataModel>() {
            @Override
            public void accept(IPublicChatDataModel p) throws Exception {
                bizHolder.init(getActivity(), getBottomContainer(), ((PublicChatBaseModel) p).getParser());
            }
        }, RxUtils.errorConsumer(TAG));
        // In link-mic mode the chat list's bottom margin is set to 0; a list container whose
        // params carry no margins is left unchanged.
        if (isBizTypeEnabled()) {
            ViewGroup.LayoutParams chatParams = listContainer.getLayoutParams();
            if (chatParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) chatParams).bottomMargin = 0;
            }
        }
    }


    private boolean isBizTypeEnabled() {
        return LiveBizTypeHolder.getInstance().isLinkMic();
    }
}
