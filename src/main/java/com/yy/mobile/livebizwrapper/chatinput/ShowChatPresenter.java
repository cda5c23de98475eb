/*
 * Opens the chat input popup and the hotword popup for the live room, and reacts to login.
 * showChatInput and showChatInputForScene choose by the current viewing scene. ENTERTAINMENT and
 * PARTY get a full popup built with a scene-picked content interceptor; other scenes get a base
 * popup that is reused when possible. Either popup is kept in chatInputComponent. showHotwordPopup
 * filters the labels for the scene, shows the window and reports a statistic, or asks for login
 * first. onCreate binds the login event, and onDestroy releases the popup, the login timer and the
 * event binding.
 */
package com.yy.mobile.livebizwrapper.chatinput;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.event.OnLoginSucceedForRequestCode_EventArgs;
import com.yy.mobile.livebasebiz.IHotWordPopWindowDiversity;
import com.yy.mobile.livebizwrapper.chatinput.hotwords.HotwordPopupWindow;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShowChatPresenter implements EventCompat {
    public static final String TAG = "ShowChatPresenter";
    /**
     * Holds the most recently created popup. showBaseChatInput reuses it and the login timer
     * targets it; only onDestroy clears it.
     */
    public BaseChatInputPopComponent chatInputComponent;
    /**
     * Pending five-second timer from onLoginSucceed; it is replaced on each qualifying login and
     * disposed in onDestroy.
     */
    public Disposable timerDisposable;

    /**
     * Created lazily in onEventBind and reused for later binds.
     */
    public EventBinder eventBinder;

    public void onCreate() {
        onEventBind();
    }

    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        RxUtils.dispose(timerDisposable);
        if (chatInputComponent != null) {
            // A detached popup is not dismissed, but the reference is dropped either way.
            if (!chatInputComponent.isDetached()) {
                chatInputComponent.dismissInput();
            }
            chatInputComponent = null;
        }
        onEventUnBind();
    }

    public void showChatInput(Fragment fragment, String content, boolean isSettingMode, boolean isNeedToLoginWhenShowInput) {
        // Uses pageType -1 and isSalaryRight false by default.
        showChatInputForScene(fragment, content, isSettingMode, isNeedToLoginWhenShowInput, -1, false);
    }

    public void showChatInputForScene(Fragment fragment, String content, boolean isSettingMode,
                                      boolean isNeedToLoginWhenShowInput, int pageType, boolean isSalaryRight) {
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        // Only ENTERTAINMENT and PARTY get the full popup; every other scene, including null, gets
        // the base one.
        if (scene == BaseViewScene.ENTERTAINMENT || scene == BaseViewScene.PARTY) {
            MLog.info(TAG, "游戏模板和娱乐模板，显示的输入弹窗包含营收功能");
            showChatInputComponent(fragment, content, isSettingMode, isNeedToLoginWhenShowInput, pageType, isSalaryRight);
        } else {
            MLog.info(TAG, "非游戏模板和娱乐模板");
            showBaseChatInput(fragment, content, isNeedToLoginWhenShowInput, pageType, isSalaryRight);
        }
    }

    private void showChatInputComponent(Fragment fragment, String content, boolean isSettingMode,
                                        boolean isNeedToLoginWhenShowInput, int pageType, boolean isSalaryRight) {
        try {
            IChatInputContentInterceptor interceptor = createContentInterceptor();
            // The interceptor may replace the content and the visibility flag, and the resulting
            // flag is passed for both of the factory's boolean arguments. Any exception is logged
            // and swallowed, which leaves chatInputComponent unchanged.
            content = interceptor.getDefaultContent(content);
            isSettingMode = interceptor.checkVisible(isSettingMode);
            chatInputComponent = ChatInputPopComponent.Companion.createInstance(fragment.getFragmentManager(), content, isSettingMode, isSettingMode);
        } catch (Exception e) {
            MLog.error(TAG, "show chat input component error: " + e.getMessage());
        }
    }

    private void showBaseChatInput(Fragment fragment, String content, boolean isNeedToLoginWhenShowInput, int pageType, boolean isSalaryRight) {
        try {
            // A held popup is shown again only when no content is requested, and instanceof also
            // rejects null. When content is given, a new popup is created and replaces the held
            // reference.
            if (chatInputComponent instanceof BaseChatInputPopComponent && TextUtils.isEmpty(content)) {//如果已创建输入弹窗，那么直接显示
                chatInputComponent.setEmotionTipShown(isNeedToLoginWhenShowInput);
                // A popup that is already added is not shown again; the case is only logged.
                if (!chatInputComponent.isAdded()) {
                    chatInputComponent.show(fragment.getFragmentManager(), "BaseChatInputPopComponent");
                } else {
                    MLog.error(TAG, "show inputcomponent when already add");
                }
            } else {//未创建输入弹窗时创建并显示
                chatInputComponent = BaseChatInputPopComponent.Companion.newInstance(fragment.getFragmentManager(), content, false);
            }
        } catch (Exception e) {
            MLog.error(TAG, "show base chat input component error: " + e.getMessage());
        }

    }

    public HotwordPopupWindow showHotwordPopup(Activity activity, View anchorView, boolean isBottom, List<Label> labels) {
        // Returns a shown window, or null when no label survives filtering or the user is not
        // logged in. In the logged-out case a login dialog opens if BaseFragmentApi is available.
        if (LoginUtil.isLogined()) {
            return createHotWordComponent(activity, anchorView, isBottom, labels);
        } else if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialogWithEntrance(activity, LoginEntranceType.LIVE_CHAT);
        }
        return null;
    }

    private HotwordPopupWindow createHotWordComponent(Activity activity, View anchorView, boolean isBottom, List<Label> originWords) {
        List<Label> hotWordEntryList = filterLabels(originWords);
        MLog.info(TAG, "createHotWordComponent called, originWords = " + originWords + ", filterWords = " + hotWordEntryList);
        if (hotWordEntryList == null || hotWordEntryList.isEmpty()) {//热词为null或热词内容为空不显示热词气泡
            return null;
        }
        // The window is already shown by createHotwordWindow before its labels are set. The
        // display is then reported with the channel's topSid under key1 and the top mic id under
        // key3.
        HotwordPopupWindow hotwordPopupWindow = createHotwordWindow(activity, anchorView, isBottom, hotWordEntryList.size());
        hotwordPopupWindow.setLabels(hotWordEntryList);
        Property property = new Property();
        property.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        property.putString("key3", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                LoginUtil.getUid(), "51012", "0003", property);//热词显示统计
        return hotwordPopupWindow;
    }

    /**
     * 娱乐模板使用定制的输入内容拦截器
     */
    private IChatInputContentInterceptor createContentInterceptor() {
        // Only ENTERTAINMENT gets TargetChatInputContentInterceptor; PARTY, the other scene that
        // reaches the full popup, gets ChatInputContentInterceptor.
        IChatInputContentInterceptor interceptor;
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();

        if (scene == BaseViewScene.ENTERTAINMENT) {
            interceptor = new TargetChatInputContentInterceptor();
        } else {
            interceptor = new ChatInputContentInterceptor();
        }
        return interceptor;
    }

    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new ShowChatPresenter$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing when onEventBind was never called.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public void onLoginSucceed(OnLoginSucceedForRequestCode_EventArgs args) {
        MLog.info(TAG, "onLoginSucceed respondCode: " + args.getRequestCode());
        // Reacts only to request codes containing the chat-button prefix, and only while a popup
        // is held. Each such login cancels any earlier timer, so several logins in a row show the
        // panel once, five seconds after the last one.
        if (!TextUtils.isEmpty(args.getRequestCode()) && args.getRequestCode().contains("login_request_code_chat_btn_") && chatInputComponent != null) {
            RxUtils.dispose(timerDisposable);
            timerDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Checked again on the main thread because the reference may have been
                            // cleared during the wait.
                            if (chatInputComponent != null) {
                                chatInputComponent.showEmotionPanel();
                            }
                        }
                    });
        }
    }

    private HotwordPopupWindow createHotwordWindow(Activity activity, View anchorView, boolean isBottom, int entryCount) {
        HotwordPopupWindow window = new HotwordPopupWindow(activity, entryCount);
        IHotWordPopWindowDiversity hotWordPopWindow = CoreFactory.getCore(IHotWordPopWindowDiversity.class);
        // The window is shown before it is returned: showPopupBottom when the diversity core
        // exists and reports auto-dismiss, showPopup otherwise.
        if (hotWordPopWindow != null && hotWordPopWindow.isAutoDismiss()) {
            window.showPopupBottom(anchorView, isBottom);
        } else {
            window.showPopup(anchorView, isBottom);
        }
        return window;
    }

    private List<Label> filterLabels(List<Label> original) {
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        MLog.info(TAG, "filterLabelIfNeeded called, scene = " + scene + ", origin = " + original);
        // Null or empty input is returned as is, which createHotWordComponent treats as nothing to
        // show.
        if (original == null || original.isEmpty()) {
            return original;
        }
        if (scene == BaseViewScene.ENTERTAINMENT) {
            // In ENTERTAINMENT, only labels with non-empty text no longer than the channel's
            // guestMaxLength are kept. With guestMaxLength 10, a 5-character label stays while a
            // 12-character or empty one is dropped. Other scenes get the same list instance back
            // unchanged.
            int secLen = ChannelApi.Factory.get().getCurrentChannelInfo().guestMaxLength;
            List<Label> filter = new ArrayList<>();
            for (Label item : original) {
                String content = item.text;
                if (!TextUtils.isEmpty(content) && content.length() <= secLen) {
                    filter.add(item);
                }
            }
            return filter;
        } else {
            return original;
        }
    }

}
