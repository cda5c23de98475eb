/*
 * Abstract base presenter for the public chat screen. On create it binds bus events and builds the
 * chat model a subclass supplies. The presenter attaches itself as that model's observer, so
 * message batches come back through onNotify into the view's list, and it publishes the model on
 * modelSubject. It also handles quick-popup requests and anchor-subscribe clicks, where a login
 * check runs before an async subscribe. Send-message feedback is turned into toasts and
 * input-panel changes. On destroy it clears its disposables, destroys the model and cancels the
 * pending model task.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.channel.basechannel.TextChatSvcResult;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs;
import com.duowan.mobile.livebasebiz.api.LiveBizApiManager;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.ChatMsgInfo;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.channel.publicchat.IPublicChatView;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.minlib.statistics.audience.IUnionAudienceReport;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatinput.helper.FeedbackTipHelper;
import com.yy.mobile.livebizwrapper.chatscreen.event.OnLiveAnchorSubscribeMessageClickEvent;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowQuickPopupEvent;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatBaseModel;
import com.yy.mobile.livebizwrapper.chatscreen.model.WishGiftModel;
import com.yy.mobile.livebizwrapper.chatscreen.view.IPublicScreenView;
import com.yy.mobile.mvplifecycle2.RxMvpPresenter;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ClipboardUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.businesstranport.IBridgeToMainPluginCore;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.subscribe.ISubscribeCore;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import org.json.JSONObject;

import tv.athena.util.common.SizeUtils;
import tv.athena.util.toast.ToastUtil;

/**
 * Subclasses supply the concrete chat model and adapter. The view type must provide the activity,
 * the fragment manager and the message list operations used below.
 */
public abstract class BasicPublicScreenPresenter<V extends IPublicScreenView> extends RxMvpPresenter<V> implements IPublicScreenDataObserver {

    public static final String TAG = "BasicPublicScreenPresenter";
    /**
     * Stays null until initModelTask finds both a view and an activity, which is why refreshModel,
     * clearModel and release check it first.
     */
    public PublicChatBaseModel chatModel;
    /**
     * Created anew in init, so it is null before onCreate. As a BehaviorSubject it replays the
     * latest model to subscribers that come late.
     */
    public BehaviorSubject<IPublicChatDataModel> modelSubject;
    /**
     * onDestroy calls clear, not dispose, so the container can still take new disposables
     * afterwards.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * When true at onResume, the chat input broadcast is posted once and the flag is reset.
     * onDestroy also resets it.
     */
    public boolean loginSuccess;
    /**
     * Kept so the next showLiteChatPopup can dismiss a popup that is still visible before it
     * creates another.
     */
    public PopupComponent liteChatPopup;

    public EventBinder eventBinder;

    /**
     * If the view or its activity is missing, no model is built and modelSubject emits nothing.
     * The observer is attached before onNext, so subscribers receive a model that is already wired
     * to this presenter.
     */
    public Runnable initModelTask = () -> {
        V view = getView();
        if (view != null) {
            Activity activity = view.getActivity4();
            if (activity != null) {
                chatModel = createChatModel();
                chatModel.attachObserver(activity, this);
                modelSubject.onNext(chatModel);
                MLog.info(TAG, "create PublicChatDataModel in mainThread runnable");
            }
        }
    };

    /**
     * Returns true only when a view exists and the user is not logged in; in that case the bridge
     * core first gets the view's activity. With no view it returns false, even for a logged-out
     * user, and the caller goes on.
     */
    private boolean showLoginIfNeeded() {
        if (getView() != null && !LoginUtilHomeApi.isLoggedIn()) {
            CoreFactory.getCore(IBridgeToMainPluginCore.class)
                    .handleActivityReady(getView().getActivity4());


            return true;
        }
        return false;
    }

    /**
     * 抽象方法
     */
    public abstract PublicChatBaseModel createChatModel();

    public abstract AbstractPublicScreenAdapter createAdapter(IPublicChatView iPublicChatView);

    /**
     * Adding the receiver's disposable here means the clear in onDestroy releases it.
     */
    public void bindWishGiftDisposable() {
        Disposable disposable = WishGiftModel.registerWishGiftReceiver();
        disposables.add(disposable);
    }

    public void refreshModel() {
        if (chatModel != null) {
            chatModel.refresh();
        }
    }

    /**
     * Only pauses parsing; the model is kept and can go on after refreshModel.
     */
    public void clearModel() {
        if (chatModel != null) {
            chatModel.pauseParsing();
        }
    }

    @Override
    public void clearMsg(boolean forceClear) {
        MLog.info(TAG, "clearMsg forceClear " + forceClear);
        V view = getView();
        if (view != null) {
            view.clearMsg(forceClear);
        } else {
            MLog.info(TAG, "clearMsg error, view is null");
        }
    }

    /**
     * Any throwable from creating or showing the popup is logged. The clipboard copy after the try
     * block runs even when showing fails. The popup is shown only when both the view and its
     * fragment manager exist.
     */
    public void showLiteChatPopup(String topSid) {
        try {
            if (liteChatPopup != null && liteChatPopup.isVisible()) {
                liteChatPopup.dismiss();
            }
            liteChatPopup = LiveBizApiManager.INSTANCE.getBizComponentApi().createLiteChatPopupComponent(topSid);
            if (getView() != null && getView().getFragmentManager2() != null) {
                liteChatPopup.show(getView().getFragmentManager2(), "精简版输入框");
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "show LiteChatPopupComponent fail: ", e);
        }
        // 将topsid内容复制到系统剪切板
        copyToClipboard(topSid);
    }


    private void copyToClipboard(String topSid) {
        MLog.info(TAG, "writeSystemClipBoard: " + topSid);
        ClipboardUtil.setClipboardText(BasicConfig.getInstance().getAppContext(), topSid);
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        if (getView() == null)
            return null;
        return getView().getAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "PublicScreenPresenter onCreate: " + this.getClass().getSimpleName());

        onEventBind();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "PublicScreenPresenter onDestroy: " + this.getClass().getSimpleName());
        loginSuccess = false;
        disposables.clear();
        release();
    }

    @Override
    public void onNotify(List<? extends ChannelMessage> data) {
        MLog.info(TAG, "flushChatData data size = " + (data != null ? data.size() : "0"));
        V view = getView();
        if (view != null && data != null) {
            // The completion-rate statistic fires only for a non-empty batch.
            if (data.size() > 0) {
                ICoreManagerBase.getCore(ICompletionRateStatistic.class).publicChatLoaded("yylib");
            }
            view.appendMsg(data);
        } else {
            MLog.info(TAG, "onNotify error, view is null");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginSuccess) { // 待登录成功后拉起输入框
            MLog.info(TAG, "isLoginSuccess");
            RxBus.getDefault().post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true, true));
            loginSuccess = false;
        }
    }

    private void init() {
        // A new subject on each init, so anyone who subscribed to an earlier one gets no more
        // emissions.
        modelSubject = BehaviorSubject.create();
        initModelTask.run();
    }

    private void release() {
        if (chatModel != null) {
            chatModel.onDestroy();
        }
        // Removes initModelTask if it is still queued on the executor's idle queue.
        YYTaskExecutor.cancelIdleTask(initModelTask);
    }


    public IPublicChatDataModel getChatModel() {
        return chatModel;
    }

    /**
     * Hook for subclasses; returning false stops onShowQuickPopup from forwarding the event.
     */
    public boolean canShowQuickPopup() {
        return true;
    }


    public void onShowQuickPopup(ShowQuickPopupEvent event) {
        if (canShowQuickPopup()) {
            getView().showQuickPopup(event);
        }
    }

    /**
     * A logged-out user gets the login path and no subscribe call. Otherwise the subscribe result
     * comes on the main thread and is bound to the presenter's lifecycle. Completion refreshes the
     * view; errors are only logged.
     */
    public void onLiveAnchorSubscribeClick(OnLiveAnchorSubscribeMessageClickEvent event) {
        if (showLoginIfNeeded()) {
            return;
        }
        CoreFactory.getCore(ISubscribeCore.class)
                .subscribeAsync(event.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        getView().refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        MLog.info(TAG, "onLiveAnchorSubscribeMessageClick error= " + e);
                    }
                });
    }

    /**
     * A result.reason of 0 starts the audience report flow. For 12, the entries at keys 5 and 4 of
     * result.props are read as resCode and reason. A resCode of "102" only toasts the reason. Any
     * other resCode also records the last sent message for statistics, and toasts only when both
     * resCode and reason are present. All other values go through handleResultCode.
     */
    public void onSendMessageResult(IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs event) {
        TextChatSvcResult result = event.getEt();
        if (result == null) {
            MLog.info(TAG, "send message result is null");
            return;
        }
        // Only reason 0 counts as success; every non-zero value is a failure branch.
        if (result.reason == 0) {
            MLog.info(TAG, "send message success");
            // The report core is checked for null before beginFlow is called.
            if (ICoreManagerBase.getCore(IUnionAudienceReport.class) != null) {
                ICoreManagerBase.getCore(IUnionAudienceReport.class).beginFlow();
            }
        } else {
            MLog.info(TAG, "send message failed: reason = " + result.reason);
            String resCode = null;
            String reason = null;
            if (12 == result.reason) { //敏感词
                if (result.props != null) {
                    // new String(byte[]) decodes with the platform default charset. Example: props
                    // {5:"102", 4:"text"} gives resCode "102", which toasts "text" and nothing
                    // more.
                    final byte[] codeByte = result.props.get(5);
                    if (codeByte != null) {
                        resCode = new String(codeByte);
                    }
                    final byte[] reasonByte = result.props.get(4);
                    if (reasonByte != null) {
                        reason = new String(reasonByte);
                    }
                }

                // Read before branching so it can be logged; it is used only in the non-"102"
                // branch.
                ChatMsgInfo lastSendMsgCache = CoreFactory.getCore(IChatEmotionCore.class).getChatMsgInfo();
                MLog.infoTagged(TAG, "send message failed: resCode = %s , reason = %s , lastSendMsgCache = %s",
                        resCode,
                        reason,
                        lastSendMsgCache);

                if ("102".equals(resCode)) {
                    if (!TextUtils.isEmpty(reason)) {
                        ToastUtil.showToast(reason, Gravity.BOTTOM, 0, SizeUtils.dp2px(60.0F));
                    }
                } else {
                    // Example: resCode "7" with reason null records the last message's text for
                    // statistics but shows no toast.
                    if (!BlankUtil.isNull(lastSendMsgCache) && !BlankUtil.isBlank(lastSendMsgCache.msgToSend)) {
                        CoreFactory.getCore(IChatEmotionCore.class).putStatistic(lastSendMsgCache.msgToSend, null, null);
                    }
                    if (!BlankUtil.isBlank(resCode) && !TextUtils.isEmpty(reason)) {
                        ToastUtil.showToast(reason, Gravity.BOTTOM, 0, SizeUtils.dp2px(60.0F));
                    }
                }
            } else {
                // The returned text may be empty, in which case no toast is shown.
                String reasonMsg = handleResultCode(result);
                MLog.info(TAG, "send message handleResult failed: reason = " + reasonMsg);

                if (!TextUtils.isEmpty(reasonMsg)) {
                    ICoreManagerBase.getCore(IPublicChatScreenToastCore.class).showToast(reasonMsg, Gravity.BOTTOM, 0, SizeUtils.dp2px(60.0F));
                }
            }
        }
    }


    /**
     * Returns the toast text for a non-zero result.reason, or "" when the caller should show no toast.
     * Cases 12 and 23 return "" early. So does 34 on a JSON parse failure, or on a non-empty limit
     * tip with resCode "0". Any other empty message falls back to getChatErrorTip, and the panel
     * height is set to 0 before returning.
     */
    private String handleResultCode(TextChatSvcResult result) {
        String toastMgs = "";
        switch (result.reason) {
            // Clears the input and sets the panel height to 1. The toast shows only when the
            // result's uid is the logged-in user. It returns early, so the panel-height reset at
            // the end is skipped.
            case 12: // 非法字符
                CoreFactory.getCore(IChatEmotionCore.class).setInputText(null);
                CoreFactory.getCore(IChatEmotionCore.class).setPanelHeight(1);
                if (LoginUtil.isLogined() && result.uid == LoginUtil.getCurrentUid()) {
                    ToastUtil.showToast("抱歉，包含敏感词汇，请修改后再试！");
                }
                return "";
            case 23:
                // Clears the input and collapses the panel, and shows no toast.
                CoreFactory.getCore(IChatEmotionCore.class).setInputText(null);
                CoreFactory.getCore(IChatEmotionCore.class).setPanelHeight(0);
                return "";
            // Without props entry 4, toastMgs stays empty and later falls back to getChatErrorTip.
            case 24:
                if (result.props != null && result.props.get(4) != null) {
                    toastMgs = new String(result.props.get(4));
                }
                CoreFactory.getCore(IChatEmotionCore.class).setInputText(null);
                CoreFactory.getCore(IChatEmotionCore.class).setPanelHeight(0);
                break;
            case 34:
                String response = "";
                if (result.props != null && result.props.get(4) != null) { //直播间Resvced获取的Map 类型就是SparseArray
                    response = new String(result.props.get(4));
                }
                if (!StringUtils.isEmpty(response)) {
                    String msTimeNum;
                    String resCode;
                    try {
                        // optString returns "" for missing keys. Example:
                        // {"resCode":"0","disableSeconds":"30"} yields a non-empty limit tip, so
                        // the method returns "" with the input left alone.
                        JSONObject jsonObject = new JSONObject(response);
                        msTimeNum = jsonObject.optString("disableSeconds");
                        resCode = jsonObject.optString("resCode");
                    } catch (Throwable e) {
                        MLog.error(TAG, "parse RENPIN_UNIFY_RES json error: " + response);
                        return "";
                    }
                    String limitTip = FeedbackTipHelper.getCharacterLimitTip(getView().getActivity4(), resCode, msTimeNum);
                    // An empty limit tip leaves toastMgs empty, so the generic error tip is used
                    // instead.
                    if (!TextUtils.isEmpty(limitTip)) {
                        if ("0".equals(resCode)) {
                            return "";
                        }
                        CoreFactory.getCore(IChatEmotionCore.class).setInputText(null);
                        CoreFactory.getCore(IChatEmotionCore.class).setPanelHeight(0);
                        toastMgs = limitTip;
                    }
                }
                break;
        }
        // Also reached when case 34 produced no limit tip, or when result.reason matched no case.
        if (toastMgs.isEmpty()) {
            // Only paths that reach this point get a fallback: a reason that matched no case, case
            // 24 with no text, and case 34 with no tip.
            toastMgs = FeedbackTipHelper.getChatErrorTip(getView().getActivity4(), result.reason);
        }
        // Every path that breaks out of the switch ends with the panel collapsed, even though case
        // 24 and case 34 already set it.
        CoreFactory.getCore(IChatEmotionCore.class).setPanelHeight(0);
        return toastMgs;
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null)
            eventBinder = new BasicPublicScreenPresenter$$EventBinder();
        eventBinder.bindEvent(this);

    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
