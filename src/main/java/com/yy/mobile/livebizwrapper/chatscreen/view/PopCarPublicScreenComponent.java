/*
 * Base chat screen component that adds chat input popups, guide, task and shopping views, and
 * air-ticket channel jumps on top of the basic public screen. onCreate attaches the layout helper,
 * sets the chat emotion mode from getScreenMode, creates the chat presenter and registers with
 * ChatInputBizProvider. The provider's onHolderCreated callback then attaches the message biz
 * holder to this component's lifecycle. initListContainer looks up the containers in the layout
 * and onViewCreated starts them, while bus events bound through the event binder drive the input,
 * margin and air-ticket handlers. onDestroy unregisters and releases what onCreate and the holder
 * set up.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebizwrapper.chatinput.ChatInputBizProvider;
import com.yy.mobile.livebizwrapper.chatinput.IPublicMessageBizHolder;
import com.yy.mobile.livebizwrapper.chatinput.ShowChatPresenter;
import com.yy.mobile.livebizwrapper.chatscreen.AirTicketDelayReport;
import com.yy.mobile.livebizwrapper.chatscreen.BasicPublicScreenComponent;
import com.yy.mobile.livebizwrapper.chatscreen.BasicPublicScreenPresenter;
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper;
import com.yy.mobile.livebizwrapper.chatscreen.event.AirTicketClickEvent;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowChatInputPopEvent;
import com.yy.mobile.livebizwrapper.events.ChatInputPopStatusChangeEvent;
import com.yy.mobile.livebizwrapper.guideview.GuideLiveTaskContainer;
import com.yy.mobile.livebizwrapper.guideview.GuideViewContainer;
import com.yy.mobile.livebizwrapper.guideview.ShoppingContainer;
import com.yy.mobile.livebizwrapper.guideview.followguide.LoginFollowGuideManager;
import com.yy.mobile.livebizwrapper.guideview.shopping.IShoppingFlavorDiff;
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingStreamerCtrl;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.util.List;

public class PopCarPublicScreenComponent<P extends BasicPublicScreenPresenter<V>, V extends IPublicScreenView> extends BasicPublicScreenComponent<P, V> implements ChatInputBizProvider.OnHolderCreatedListener {
    public static final String TAG = "PopCarPublicScreenComponent";

    public PublicScreenLayoutHelper layoutHelper = new PublicScreenLayoutHelper();
    public EventBinder mEventBinder;
    /**
     * Created in onCreate and set back to null in onDestroy; the input handlers check for null, so
     * events arriving after destroy do nothing.
     */
    public ShowChatPresenter chatPresenter = null;
    /**
     * Created on the first air-ticket click and reused afterwards; its dialog is dismissed on each
     * new click and in onDestroy.
     */
    public DialogLinkManager linkDialogManager;
    public GuideViewContainer guideViewContainer;
    public GuideLiveTaskContainer guideLiveTaskContainer;
    public ShoppingContainer shoppingContainer;
    /**
     * Stays null until ChatInputBizProvider calls onHolderCreated, which can happen after the view
     * has been created.
     */
    public IPublicMessageBizHolder bizHolder;
    /**
     * Started in onViewCreated and released in onDestroyView, both only when the shopping flavour
     * is enabled.
     */
    public ShoppingStreamerCtrl shoppingStreamerCtrl = new ShoppingStreamerCtrl();

    /**
     * This landscape flag is passed as the screen-rect argument whenever the chat input is shown.
     */
    public boolean computeScreenRect() {
        return isLandscape();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_public_screen;
    }

    public void onChatInputPopStatusChanged(final ChatInputPopStatusChangeEvent event) {
        MLog.info(TAG, "onChanLeftBubbleHeight show:%s", event.visible);
        // The labels are read on the calling thread; the posted runnable only uses the captured
        // list.
        List labels = CoreFactory.getCore(IChatEmotionCore.class).getLabels();
        if (guideViewContainer != null) {
            // Posting runs the margin change from the view's message queue on the UI thread.
            guideViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    // A visible popup with at least one label places the view 18dp above its
                    // bottom with no top margin. Any other case, for example a visible popup with
                    // an empty label list, gets a 5dp top margin and no bottom margin.
                    if (event.visible && labels != null && labels.size() > 0) {
                        setMargins(guideViewContainer, 0, 0, 0,  (int) ResolutionUtils.convertDpToPixel(18, getContext()));
                    } else {
                        setMargins(guideViewContainer, 0, (int) ResolutionUtils.convertDpToPixel(5, getContext()), 0, 0);
                    }
                }
            });
        }
    }

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        if (shoppingContainer != null) {
            shoppingContainer.onChatInputSwitch(args.getChatInputOn());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is attached here because onViewCreated, onOrientationChanged and onDestroy
        // all call into it.
        layoutHelper.attach(this, getActivity());
        CoreFactory.getCore(IChatEmotionCore.class).setMode(getScreenMode());
        chatPresenter = new ShowChatPresenter();
        chatPresenter.onCreate();
        // Registering lets the provider call onHolderCreated; onDestroy removes the registration.
        ChatInputBizProvider.INSTANCE.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps the provider from calling onHolderCreated on a destroyed
        // component.
        ChatInputBizProvider.INSTANCE.removeListener(this);
        if (chatPresenter != null) {
            chatPresenter.onDestroy();
            chatPresenter = null;
        }
        // The holder is destroyed and then detached from the lifecycle it was attached to in
        // onHolderCreated.
        if (bizHolder != null) {
            bizHolder.onDestroy();
            bizHolder.detach(getLifecycle());
        }
        if (linkDialogManager != null) {
            linkDialogManager.dismissDialog();
        }
        layoutHelper.onDestroy();
        if (guideViewContainer != null) {
            guideViewContainer.onDestroy();
        }
        if (guideLiveTaskContainer != null) {
            guideLiveTaskContainer.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (CoreFactory.getCore(IShoppingFlavorDiff.class).isEnabled()) {
            shoppingStreamerCtrl.onDestroy();
        }
    }

    @Override
    public void onOrientationChanged(boolean screenChange) {
        super.onOrientationChanged(screenChange);
        layoutHelper.onOrientationChanged(screenChange);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relayout runs only after super, once the view hierarchy and the containers found by
        // initListContainer exist.
        layoutHelper.relayout();
        LoginFollowGuideManager.getInstance().initFollowGuideCarrier(TAG);
        if (guideViewContainer != null) {
            guideViewContainer.onCreate();
        }
        if (guideLiveTaskContainer != null) {
            guideLiveTaskContainer.onCreate();
        }
        // The streamer control needs the marquee placeholder that initListContainer looks up, so
        // it starts only when that view exists.
        if (marqueePlaceHolder != null && CoreFactory.getCore(IShoppingFlavorDiff.class).isEnabled()) {
            shoppingStreamerCtrl.onCreate(marqueePlaceHolder);
        }
    }

    @Override
    public void initListContainer(ViewGroup rootView) {
        // findViewById returns null for an id that is not in the layout, which is why the guide,
        // task and shopping containers are null-checked before use.
        chatContainer = (ViewGroup) rootView.findViewById(R.id.public_screen_container);
        listContainer = rootView.findViewById(R.id.chatlist_layout);
        viewContainer = rootView.findViewById(R.id.public_chat_revenue);
        guideViewContainer = rootView.findViewById(R.id.live_biz_guide_view);
        guideLiveTaskContainer =  rootView.findViewById(R.id.live_biz_task_tips_view);
        shoppingContainer = rootView.findViewById(R.id.live_biz_shopping_container);
        marqueePlaceHolder = rootView.findViewById(R.id.marquee_placeholder_view);
        targetView = rootView.findViewById(R.id.appear_layout);
    }

    @Override
    public void onHolderCreated(IPublicMessageBizHolder holder) {
        MLog.info(TAG, "IChatInputBizHolder created ");
        // The holder is attached before it is stored, and onPageSelected receives the same screen
        // mode that onCreate gave the chat emotion core.
        holder.attach2(this, getLifecycle());
        bizHolder = holder;
        bizHolder.onPageSelected(getScreenMode());
    }

    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs args) {
        // Only a broadcast asking for the input to be visible opens it, and it opens with empty
        // content.
        if (args.getChatInputVisible() && chatPresenter != null) {
            chatPresenter.showChatInput(getParentFragment(), "", false, computeScreenRect());
        }
    }

    public void onShowChatInput(final ShowChatInputPopEvent event) {
        if (chatPresenter != null) {
            // The content, hint flag, maximum length and can-send-hint flag all come from the
            // event, and the popup is shown from the parent fragment.
            chatPresenter.showChatInputForScene(getParentFragment(), event.getContent(), event.isHint(), computeScreenRect(), event.getMaxLength(), event.getMCanSendHint());
        }
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Views whose params carry no margins are left unchanged; requestLayout makes the new
        // margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    public void onAirTicketClick(AirTicketClickEvent event) {
        MLog.info(TAG, "onAirTicketClick event = " + event);
        // A dialog still shown from an earlier click is dismissed, so only one is on screen at a
        // time.
        if (linkDialogManager != null)
            linkDialogManager.dismissDialog();
        if (linkDialogManager == null) {
            linkDialogManager = new DialogLinkManager(getContext());
        }
        // If the mobile live core is not connected, the channel is joined directly. Otherwise a
        // confirmation dialog is shown, and cancelling it does nothing.
        if (CoreFactory.getCore(IMobileLiveCore.class) == null || !CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            joinAirTicketChannel(event);
        } else {
            OkCancelDialog dialog = new OkCancelDialog("您确定要离开此直播间吗？", "确定", "取消", true, true, new OkCancelDialogListener() {
                @Override
                public void onOk() {
                    joinAirTicketChannel(event);
                }

                @Override
                public void onCancel() {

                }
            });
            linkDialogManager.showDialog(dialog);
        }
    }

    private void joinAirTicketChannel(AirTicketClickEvent event) {
        // A null event, or one whose top sid is zero or less, is ignored: no slip param is sent,
        // no join starts and no report is made.
        if (event != null && event.getTopSid() > 0) {
            PublicMessageHelper.sendSlipParam(4, null);
            // The join is forced and built from the event's top and sub sids; the click is
            // reported with the top sid after the join has started.
            JoinChannelIntent.newBuilder(event.getTopSid(), event.getSubSid()).setChannelFrom(121).setForceJoin(true).setEnterChannelSource("--plane_ticket").build2().join(getContext());
            AirTicketDelayReport.getInstance().clickToChannel(event.getTopSid());
        }
    }

    public boolean registerScreenRectProvider() {
        return false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and then reused, so binding again after onEventUnBind goes
        // through the same instance.
        if (mEventBinder == null) {
            mEventBinder = new PopCarPublicScreenComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
