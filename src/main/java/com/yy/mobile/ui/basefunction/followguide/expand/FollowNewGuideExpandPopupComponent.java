/*
 * Shows a dialog fragment that presents one anchor's avatar and name with an OK button that
 * follows that anchor. onCreate must run first, because it fixes the orientation and loads the
 * exit-guide config that later steps read: onCreateDialog uses them for the window shape,
 * onCreateView for the layout, and onViewCreated for the auto-dismiss timer. The anchor uid comes
 * from saved state or arguments. Its info is taken from the user core cache, or filled in later
 * from an onRequestDetailUserInfo event. An OK click ends either in okCancelListener.onOk, in
 * onCancel, or in a login screen. After login, onLoginSucceed and onSubscribeResult report the
 * follow outcome through the same listener.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleCompatImageView;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.ExitAttentionGuideConfig;
import com.garvato.core.basechannel.IFollowNewGuideCore;
import com.garvato.core.basechannel.TimerUtil;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.bratevik.utils.FP;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class FollowNewGuideExpandPopupComponent extends BasePopupComponent {

    public static final String TAG = "FollowNewGuideExpandPopupComponent";
    public static final String ANCHOR_UID_KEY = "ANCHOR_UID_KEY";
    /**
     * A value of zero or less means no anchor: fetchAnchorInfo then loads nothing.
     */
    public long anchorUid;
    public View rootView;
    public EventBinder eventBinder;
    public OkCancelListener okCancelListener;
    public ViewGroup rootContainer;
    public RelativeLayout container;
    public CircleCompatImageView anchorAvatar;
    public TextView okButton;
    public TextView floatTextView;
    public TextView anchorNameView;
    public ExitAttentionGuideConfig exitGuideConfig;
    /**
     * Both streams are disposed in onDestroyView. Each is also replaced, after disposing the old
     * one, when it is started again.
     */
    public Disposable loginFollowDisposable, dismissTimerDisposable;
    /**
     * Set once in onCreate. It picks the dialog size and gravity, the layout resource, and whether
     * a close button exists.
     */
    public boolean isLandscape = false;
    public ImageView closeButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes precedence over the arguments from newInstance. If neither is present,
        // anchorUid stays 0.
        if (savedInstanceState != null) {
            anchorUid = savedInstanceState.getLong(ANCHOR_UID_KEY);
        } else if (getArguments() != null) {
            anchorUid = getArguments().getLong(ANCHOR_UID_KEY);
        }
        fetchAnchorInfo();
    }

    /**
     * When the user core holds a cached UserInfo, it is shown at once. Otherwise the code only
     * calls setUserFlag(anchorUid, true), and the avatar and name appear only if a matching
     * onRequestDetailUserInfo event later arrives.
     */
    private void fetchAnchorInfo() {
        MLog.info(TAG, "init: mAnchorUid = %s", anchorUid);
        if (anchorUid > 0) {
            UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(anchorUid);
            MLog.info(TAG, "init: getCacheUserInfoByUid: %s", userInfo);
            if (userInfo != null) {
                showAnchorInfo(userInfo);
            } else {
                CoreFactory.getCore(IUserCore.class).setUserFlag(anchorUid, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Read here because initViews and onViewCreated use this config.
        exitGuideConfig = CoreFactory.getCore(IFollowNewGuideCore.class).getExitAttentionGuideConfig();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Portrait gives a bottom sheet that spans the full width and is 300dp tall. Landscape
        // gives a centered 272x268dp box with a popup background and a slide-shake animation.
        int height = ScreenUtil.getInstance().dpToPx(300);
        int gravity = Gravity.BOTTOM;
        int styleId = R.style.DialogAnimation;
        int bgId = android.R.color.transparent;
        if (isLandscape) {
            styleId = R.style.slide_shake_animation;
            width = ScreenUtil.getInstance().dpToPx(272);
            height = ScreenUtil.getInstance().dpToPx(268);
            gravity = Gravity.CENTER;
            bgId = R.drawable.bg_corelink_user_info_popup;
        }
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Together with FLAG_DIM_BEHIND, this dims whatever lies behind the dialog to 20%.
        params.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setWindowAnimations(styleId);
        dialog.getWindow().setBackgroundDrawableResource(bgId);
        dialog.getWindow().setGravity(gravity);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.layout_follow_new_guide_expand;
        if (isLandscape) {
            layoutId = R.layout.layout_follow_new_guide_land_expand;
        }
        // The layout choice must match isLandscape, because initViews looks up btn_close only in
        // the landscape case.
        rootView = (ViewGroup) inflater.inflate(layoutId, container, false);
        initViews(rootView);
        // bindClickListeners calls getDialog(), so it relies on the dialog that onCreateDialog
        // created before onCreateView.
        bindClickListeners();
        return rootView;
    }

    private void bindClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51012", "0012");
                // With no listener set, a click only sends the statistic event.
                if (okCancelListener != null) {
                    // Without a network, the listener's onCancel is called and no follow is
                    // attempted.
                    if (!isNetworkAvailable()) {
                        MLog.info(TAG, "onClick: isNetworkAvailable");
                        okCancelListener.onCancel();
                        return;
                    }
                    MLog.info(TAG, "quit and subscribe");
                    // A logged-in user gets onOk right away and then the subscribe start for
                    // anchorUid. Otherwise the login screen opens with anchorUid as its
                    // auto-follow target, and the result comes back through onLoginSucceed.
                    if (LoginUtil.isLogined()) {
                        okCancelListener.onOk();
                        CoreFactory.getCore(ISubscribeCore.class).onSubscribeStart(anchorUid);
                    } else {
                        BaseFragmentApi.LoginFragmentBuilder.create(getActivity())
                                .setAutoFollowTargetUid(anchorUid).show();
                    }
                }
            }
        });
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume back key presses so the dialog stays open
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // closeTime is counted in seconds. For example, 5 dismisses the dialog after five seconds,
        // while 0 or less turns auto-dismiss off.
        int closeTime = exitGuideConfig.getCloseTime();
        if (closeTime > 0) {
            scheduleAutoDismiss(closeTime);
        }
    }

    private void configureDialogWindow() {
        setStyle(STYLE_NO_TITLE, R.style.not_fullscreen_dialog);
        float width = ResolutionUtils.convertDpToPixel(220f, getContext());
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_corelink_user_info_popup);
        }
    }

    /**
     * Reads views from the rootView field, which onCreateView sets before calling this, and from
     * root, which is the same view.
     */
    private void initViews(View root) {
        rootContainer = rootView.findViewById(R.id.container_root_view);
        container = rootView.findViewById(R.id.container);
        anchorAvatar = root.findViewById(R.id.img_user);
        okButton = root.findViewById(R.id.btn_ok);
        floatTextView = root.findViewById(R.id.float_text_info);
        anchorNameView = root.findViewById(R.id.anchor_name);
        anchorAvatar.setBorderColor(Color.parseColor("#ffffff"));
        if (getContext() != null) {
            anchorAvatar.setBorderWidth(DimensUtils.dip2px(getContext(), 3f));
        }
        // A tap on the outer container dismisses the dialog. Touch outside also cancels it, but
        // the back key does not.
        rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowNewGuideExpandPopupComponent.this.dismiss();
            }
        });
        if (isLandscape) {
            closeButton = rootView.findViewById(R.id.btn_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowNewGuideExpandPopupComponent.this.dismiss();
                }
            });
        }
        // The configured texts replace the layout's default texts only when they are not blank.
        if (exitGuideConfig != null) {
            String floatText = exitGuideConfig.getFloatText();
            String buttonText = exitGuideConfig.getButtonText();
            if (!BlankUtil.isBlank(floatText)) {
                floatTextView.setText(floatText);
            }
            if (!BlankUtil.isBlank(buttonText)) {
                okButton.setText(buttonText);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that a recreated fragment restores the uid in onActivityCreated.
        outState.putLong(ANCHOR_UID_KEY, anchorUid);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused for each bind. Its own guard stops a second
        // bindEvent from registering again.
        if (eventBinder == null) {
            eventBinder = new FollowNewGuideExpandPopupComponent$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing both streams and clearing the listener here stops a late timer tick or login
        // result from calling into a torn-down view or the host.
        RxUtils.dispose(loginFollowDisposable);
        RxUtils.dispose(dismissTimerDisposable);
        okCancelListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal resets the shared TimerUtil time-up flag to false.
        TimerUtil.Companion.setTimeUp(false);
    }

    /**
     * The host learns the outcome here. onOk is called on a follow path and onCancel when there is
     * no network.
     */
    public interface OkCancelListener {
        void onOk();

        void onCancel();
    }

    /**
     * Runs when any login succeeds while the binder is bound. It drops any earlier wait and
     * watches the subscribe result for anchorUid. Only a true result calls onOk, and errors go to
     * the TAG error consumer.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs loginSucceed_eventArgs) {
        MLog.info(TAG, "onLoginSucceed : uid = %d " + loginSucceed_eventArgs.getUid());
        RxUtils.dispose(loginFollowDisposable);
        loginFollowDisposable = FollowGuideExpandHelper.getSubscribeResultObservable(anchorUid)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean followed) throws Exception {
                        MLog.info(TAG, "onLoginSucceed: followed: %b", followed);
                        if (followed && okCancelListener != null) {
                            okCancelListener.onOk();
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * Replaces any earlier timer. The single tick arrives after delay seconds and is observed on
     * the main thread, because dismiss must run there.
     */
    private void scheduleAutoDismiss(int delay) {
        if (dismissTimerDisposable != null) {
            dismissTimerDisposable.dispose();
        }
        dismissTimerDisposable = Flowable.timer(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismiss();
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only a successful result for this anchor's uid calls onOk. Results for other uids, and
     * failures, are ignored.
     */
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs args) {
        if (args.getUid() == anchorUid) {
            if (args.isSuccess()) {
                if (okCancelListener != null) {
                    okCancelListener.onOk();
                }
            }
        }
    }

    /**
     * Events for every user reach this handler. Info is shown only when there is no error, the
     * info is non-null, and the uid is positive and equal to anchorUid.
     */
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        long uid = args.getUid();
        UserInfo info = args.getUserInfo();
        CoreError error = args.getError();
        MLog.info(TAG, "onRequestDetailUserInfo:  useId= %s , info = %s ,error = %s", uid, info, error);
        if (error == null) {
            if (info != null && uid > 0) {
                if (uid == anchorUid) {
                    showAnchorInfo(info);
                }
            }
        }
    }

    /**
     * The 100x100 icon is preferred, then the 144x144 one. With neither, Glide is not called and
     * the avatar keeps its current image. For the name, reserve1 wins and nickName is used only
     * when reserve1 is empty.
     */
    private void showAnchorInfo(UserInfo anchorInfo) {
        String anchorIcon = "";
        if (!FP.empty(anchorInfo.iconUrl_100_100)) {
            anchorIcon = anchorInfo.iconUrl_100_100;
        } else if (!FP.empty(anchorInfo.iconUrl_144_144)) {
            anchorIcon = anchorInfo.iconUrl_144_144;
        }
        MLog.info(TAG, "showAnchorIcon: iconUrl = %s", anchorIcon);
        if (anchorAvatar != null && getContext() != null) {
            if (!FP.empty(anchorIcon)) {
                Glide.with(getContext())
                        .load(anchorIcon)
                        .apply(new RequestOptions()
                                .placeholder(null)
                        )
                        .into(anchorAvatar);
            }
        }
        if (anchorNameView != null) {
            String anchorNick = anchorInfo.reserve1;
            if (FP.empty(anchorNick)) anchorNick = anchorInfo.nickName;
            anchorNameView.setText(anchorNick);
        }
    }

    /**
     * The uid travels in the arguments bundle under ANCHOR_UID_KEY, and onActivityCreated reads it
     * back.
     */
    public static FollowNewGuideExpandPopupComponent newInstance(long anchorUid) {
        FollowNewGuideExpandPopupComponent component = new FollowNewGuideExpandPopupComponent();
        Bundle args = new Bundle();
        args.putLong(ANCHOR_UID_KEY, anchorUid);
        component.setArguments(args);
        return component;
    }

    /**
     * This must be set before the OK click for anything beyond the statistic to happen.
     * onDestroyView clears it.
     */
    public void setOkCancelListener(OkCancelListener listener) {
        okCancelListener = listener;
    }
}
