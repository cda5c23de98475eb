/*
 * Adds a shortcut item to a side menu once the user is in a channel, and reacts to menu clicks and
 * web-view events by showing a join dialog or posting a notice message into channel chat. Both
 * onEntertainmentTemplateInit and onJoinChannelSuccess lead to addSlideMenuItem. Clicks come
 * either from the item's own view or from a WeekStartCXJSlideActionEvent on the bus, and both end
 * in handleSlideMenuClick. The dialog, its builder, the menu view and the action record are fields
 * reused across calls and released in onDispose. onEventBind must run before the channel and
 * web-view events reach their handlers.
 */
package com.yy.live.module.weekstar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.weekstar.message.WeekStarChuanYunJianMessage;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_applyTreasureDiaglog_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showPublicChatMessage_EventArgs;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.data.ActionCallBack;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class WeekStarModule extends ELBasicModule implements EventCompat{

    public static final String TAG = "WeekStarModule";
    public EventBinder eventBinder;
    public View slideMenuView;
    public ActionInfo actionInfo;
    public static final String ACTION_TAG = "chuanyunjian";
    public static final String TRUELOVE_TAG = "truelove_tag";
    /**
     * Holds the slide-action subscription; onDispose calls clear, which disposes it but leaves the
     * container usable if init runs again.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onEntertainmentTemplateInit(ELModuleContext context, String arg) {
        super.onEntertainmentTemplateInit(context,arg);
        // If the user is already in a channel, the item is added now; otherwise it is added later
        // by onJoinChannelSuccess.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            addSlideMenuItem();
        }
        // Delivered on the main thread because handleSlideMenuClick shows toasts and touches
        // views.
        disposables.add(RxBus.getDefault()
                .toObservable(WeekStartCXJSlideActionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeekStartCXJSlideActionEvent>() {
                    @Override
                    public void accept(WeekStartCXJSlideActionEvent weekStartCXJSlideActionEvent) throws Exception {
                        handleSlideMenuClick();
                    }
                }, RxUtils.errorConsumer(TAG, "WeekStartCXJSlideActionEvent error")));
        MLog.debug(TAG, "onEntertaimentTemplateInit finished");
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Listeners are detached before the fields are nulled, so the inflated view and the
        // callback stop pointing back into this module.
        if (actionInfo != null) {
            actionInfo.actionClickListener = null;
        }
        if (slideMenuView != null) {
            slideMenuView.setOnClickListener(null);
        }
        slideMenuView = null;
        actionInfo = null;

        ICoreManagerBase.getCore(IBasicFunctionCore.class).setFilterKeyword(ACTION_TAG);
        ICoreManagerBase.getCore(IBasicFunctionCore.class).setFilterKeyword("week_card_entry");
        // The shared dialog is dismissed only when it is actually on screen.
        if(dialog != null && isDialogShowing()){
            dismissDialog();
        }
        disposables.clear();
        MLog.debug(TAG, "onDispose");
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        MLog.debug(TAG, "onJoinChannelSuccess");
        addSlideMenuItem();
    }

    /**
     * 在侧滑栏添加一个快捷入口
     */
    public void addSlideMenuItem(){
        // The record and view are built only once. Later calls, from init and from each channel
        // join, reuse them. After onDispose nulls actionInfo, the next call rebuilds both.
        if (actionInfo == null) {
            actionInfo = new ActionInfo();
            actionInfo.position = 1;
            actionInfo.index = 4;
            actionInfo.actionTag = ACTION_TAG;
            // Inflated with no parent; the view is handed out only through the getView callback
            // below.
            slideMenuView = LayoutInflater.from(activity).inflate(R.layout.view_chuanyunjian_slide_menu_biz_item, null);
            slideMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleSlideMenuClick();
                }
            });
            actionInfo.mActionViewCallBack = new ActionCallBack() {
                @Override
                public View getView() {
                    return slideMenuView;
                }
            };
        }
        // Runs on every call, including when the record already existed, so each channel join
        // passes the same record to IBasicFunctionCore again.
        CoreFactory.getCore(IBasicFunctionCore.class).isActionEnabled(actionInfo);
    }

    /**
     * 处理侧滑栏点击事件
     */
    public void handleSlideMenuClick() {
        // Logged in: someone must be on the top mic (id 0 means nobody), then a statistic event is
        // sent. Not logged in: the login dialog is shown when BaseFragmentApi is available.
        if (CoreApiManager.getInstance().getApi(LoginApi.class) != null && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
            long currentTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
            if (currentTopMicId == 0) {
                Toast.makeText(getContext(), "主播当前不在麦，请在主播上麦后开启", Toast.LENGTH_LONG).show();
                return;
            }
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0061");

        } else {
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null)
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
        }
        // Runs after either branch, but is skipped when the no-mic early return is taken.
        CoreFactory.getCore(IBasicFunctionCore.class).hideBarrage();
    }

    public static void triggerOpenTreasure(WeekStarModule module) {
        module.postOpenTreasureEvent();
    }

    private void postOpenTreasureEvent() {
        // Nothing is posted when context is null or checkActivityValid fails.
        if (context == null || !checkActivityValid()) {
            return;
        }
        RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
    }

    public void showJoinLoveGroupDialog() {
        // The dialog cannot be dismissed by an outside touch or by cancel; only the OK path posts
        // the open-treasure event.
        showOkDisDialog("加入主播珍爱团后才可以参与本活动，是否现在开通？", "开通", false, false, new DialogLinkManager.SampleOkExitDialogListener() {
            @Override
            public void onOk() {
                triggerOpenTreasure(WeekStarModule.this);
            }
        });
    }

    public void onApplyTreasureDialog(IWebViewClient_applyTreasureDiaglog_EventArgs arg) {
        showJoinLoveGroupDialog();
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {

    }

        /**
         * 判断Dialog当前是否显示
         * @return 是否显示
         */
        private boolean isDialogShowing() {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }

            return false;
        }

    /**
     * Created lazily by the first showOkDisDialog call and reused afterwards; onDispose checks
     * dialog to decide whether to dismiss it.
     */
    public AlertDialog.Builder dialogBuilder;
    public Dialog dialog;
    private void showOkDisDialog(CharSequence message, CharSequence btnText,
                                 final boolean canceledOnTouchOutside, final boolean cancelable, final DialogLinkManager.OkExitDialogListener listener) {

        if (!checkActivityValid()) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "showOkDisDialog ActivityInvalid....");
            }
            return;
        }

        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(getContext());
        }

        if (dialog == null) {
            dialog = dialogBuilder.create();
        }

        // When an earlier request is still on screen, it is closed and the same dialog is shown
        // again with the new text and listeners.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // The layout is set on the window after show, and its views are looked up again on each
        // call, so the listeners below belong to the current request.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.common_apply_dialog);
        TextView messageTextView = (TextView) window
                .findViewById(R.id.message_content_apply_common);
        // An empty message keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        }
        messageTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMessageClick();
                }
            }
        });
        TextView okTextView = (TextView) window.findViewById(R.id.btn_ok_apply_common);
        if (!TextUtils.isEmpty(btnText)) {
            okTextView.setText(btnText);
        }

        // Labels longer than 4 characters are resized: 14sp when the screen is at most 480px wide,
        // otherwise 16sp, and 16sp when activity is null. For example, "开通" has length 2, so its
        // size is untouched, while a 5-character label on a 480px-wide screen gets 14sp.
        if (btnText.length() > 4) {
            if (activity != null) {
                DisplayMetrics metrics = activity.getResources()
                        .getDisplayMetrics();
                int width = metrics.widthPixels;
                if (width <= 480) {
                    okTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                }
                else {
                    okTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                }

            }
            else {
                okTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            }

        }

        okTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With a null listener the click does nothing and the dialog stays open; otherwise
                // the dialog is closed before onOk runs.
                if (listener != null) {
                    dialog.dismiss();
                    listener.onOk();
                }
            }
        });

        View cancelTextView = window.findViewById(R.id.exit_dismiss_apply_common);
        cancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same rule as OK: the dialog is closed first, then onExit is called.
                if (listener != null) {
                    dialog.dismiss();
                    listener.onExit();
                }
            }
        });

    }

    public void onShowPublicChatMessage(IWebViewClient_showPublicChatMessage_EventArgs arg) {
        // The event's uid is passed as the channelId argument, which sendNoticeMessage stores in
        // the message's uid field.
        sendNoticeMessage(arg.getUid(), arg.getTopcost(), arg.getText());
    }

    private void dismissDialog() {
        if (activity != null && dialog != null && dialog.getWindow() != null) {
            dialog.dismiss();
        }
    }

    private void sendNoticeMessage(long channelId, String topcost, String text) {
        ChannelMessage channelMessage = new WeekStarChuanYunJianMessage();
        channelMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        channelMessage.uid = channelId;
        // The two strings are joined and the colour span covers the whole result. For example,
        // topcost "10" and text "abc" give "10abc", coloured from 0 to 5 with
        // ChannelMessage.nickColor.
        channelMessage.text = topcost + text;
        SpannableStringBuilder spannable = new SpannableStringBuilder(channelMessage.text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor)), 0,
                channelMessage.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        channelMessage.spannable = spannable;
        // The finished notice is handed to IChatEmotionCore, which takes it from here.
        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(channelMessage);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its invoke flag makes repeated bindEvent calls
        // register nothing new.
        if (eventBinder == null) {
            eventBinder = new WeekStarModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is attempted only if onEventBind has created a binder at some point.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
