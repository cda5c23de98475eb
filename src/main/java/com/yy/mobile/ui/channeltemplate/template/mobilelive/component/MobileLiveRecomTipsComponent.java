/*
 * Shows anchor recommendation tips in a mobile live room: a scrolling marquee banner, and a small
 * image-and-text card that opens RecomTipsDialogFragment with a URL when clicked. Tip events
 * arrive through the generated event binder. handleAnchorRecomTips shows an event at once only
 * when the biz type is NORMAL_LIVE and the activity is valid; otherwise it parks the event in
 * pendingTipsEvent. onLiveConfigUpdate replays the parked event or a hidden card when the type is
 * NORMAL_LIVE and hides everything for other types. After a timer the banner either shrinks into
 * the card or fades out, and statistics are reported for banner shown, card shown and card
 * clicked.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.delegate.PublishStreamApiDelegate;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.IMobileLiveClient_showRecomTipsDialog_EventArgs;
import com.yy.mobile.livebasebiz.event.AnchorRecomCancelTipsEvent;
import com.yy.mobile.livebasebiz.event.AnchorRecomTipsEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.widget.MarqueeTextView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import tv.athena.live.api.stream.LiveConfigChangeListener;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.util.common.ScreenUtils;

public class MobileLiveRecomTipsComponent extends Component implements LiveConfigChangeListener {
    public static final String TAG = "MobileLiveRecomTipsComponent";
    /**
     * Latest tip event that could not be shown yet; only one is kept, so a newer event replaces an
     * older one. It is replayed and cleared by onLiveConfigUpdate and cleared by a cancel event.
     */
    public AnchorRecomTipsEvent pendingTipsEvent = null;
    /**
     * Set when a non-NORMAL_LIVE config hides a card that was not GONE, so the next NORMAL_LIVE
     * update can show it again; only a cancel event clears it.
     */
    public boolean smallRecomPending = false;
    /**
     * Event whose card was set up but not yet bound to a click or reported as shown.
     */
    private AnchorRecomTipsEvent unboundTipsEvent = null;

    // begin----------------------统计相关常量-------------------------begin//
    public static final String STAT_BIZ_ID = "51337";
    /**
     * Event codes passed to reportStatistic under STAT_BIZ_ID: banner shown, card shown, card
     * clicked.
     */
    public static final String STAT_EVENT_SHOW_ANIM = "0001";
    public static final String STAT_EVENT_SHOW_TIPS = "0002";
    public static final String STAT_EVENT_CLICK = "0003";
    // end----------------------统计相关常量-------------------------end//

    /**
     * UI
     */
    public ViewGroup rootView;
    /**
     * Banner that scrolls the tip title across the full screen width.
     */
    public MarqueeTextView anchorTaskTipView;
    public ViewGroup smallRecommendLayout;
    public LinearLayout recomTipsLayout;
    public ImageView recomImage;
    public TextView recomTipsText;

    /**
     * Holds whichever exit animation (shrink or fade) the timer started last; it is cancelled
     * before a new tip, on cancel events and when tips are hidden.
     */
    public ObjectAnimator animator;
    /**
     * Timer that ends the banner's display; it is disposed before each new tip, on hide, on cancel
     * and in onDestroyView.
     */
    public Disposable timerDisposable;

    /**
     * Created on the first onEventBind and reused for later bind cycles.
     */
    public EventBinder mEventBinder;

    public static MobileLiveRecomTipsComponent newInstance() {
        return new MobileLiveRecomTipsComponent();
    }

    /**
     * Needs the view to exist, since it reads recomTipsLayout's params, and those params must be
     * FrameLayout.LayoutParams for the cast to succeed.
     */
    private void applyGravity(boolean isLandscape) {
        // Pins the tips container to the left edge in landscape and to the right edge in portrait.
        FrameLayout.LayoutParams layoutParamsPart = (FrameLayout.LayoutParams) recomTipsLayout.getLayoutParams();
        if (isLandscape) {
            layoutParamsPart.gravity = Gravity.LEFT;
        } else {
            layoutParamsPart.gravity = Gravity.RIGHT;
        }
        recomTipsLayout.setLayoutParams(layoutParamsPart);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied on each configuration change, because onViewCreated sets the gravity only for
        // the starting orientation.
        applyGravity(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_mobile_live_recom_tips, container, false);
        recomTipsLayout = rootView.findViewById(R.id.recom_tips_layout);
        smallRecommendLayout = rootView.findViewById(R.id.live_small_recommend);
        recomImage = rootView.findViewById(R.id.mbl_recom_img);
        recomTipsText = rootView.findViewById(R.id.mbl_recom_tips);

        anchorTaskTipView = rootView.findViewById(R.id.anchor_task_tip);
        // Single line, MARQUEE ellipsizing and 50 dp fading edges make a long title scroll
        // horizontally instead of wrapping.
        anchorTaskTipView.setMarquee(true);
        anchorTaskTipView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        anchorTaskTipView.setSingleLine(true);
        anchorTaskTipView.setFadingEdgeLength(ScreenUtil.getInstance().dpToPx(50));
        anchorTaskTipView.setHorizontalFadingEdgeEnabled(true);
        // Paired with the removal in onDestroyView, so config callbacks are registered only for as
        // long as this view is alive.
        PublishStreamApiDelegate.getInstance().addLiveConfigChangeListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the timer keeps its callback from animating views that are being destroyed.
        RxUtils.dispose(timerDisposable);
        PublishStreamApiDelegate.getInstance().removeLiveConfigChangeListener(this);
    }

    @Override
    public void onLiveConfigUpdate(LiveConfig liveConfig) {
        if (liveConfig == null) {
            MLog.error(TAG, "onLiveConfigUpdate: null liveConfig");
            return;
        }
        // NORMAL_LIVE is the only biz type in which tips are shown; any other type hides them.
        if (LiveBizTypeHolder.getInstance().getLiveBizType() == LiveBizType.NORMAL_LIVE) {
            MLog.info(TAG, "onLiveConfigUpdate: show recom tips if need");
            // A parked event takes precedence over a hidden card. If the activity is not valid,
            // the event stays parked for a later update.
            if (pendingTipsEvent != null && ActivityCheckUtils.isActivityValid(getActivity())) {
                showRecomTips(pendingTipsEvent);
                pendingTipsEvent = null;
            } else if(smallRecomPending){
                smallRecommendLayout.setVisibility(View.VISIBLE);
                if (unboundTipsEvent != null) {
                    String role = String.valueOf(unboundTipsEvent.getRole());
                    reportStatistic(role, STAT_EVENT_SHOW_TIPS);
                    bindClickListener(unboundTipsEvent.getLinkUrl(), role,
                            unboundTipsEvent.getCountdown() / (float) unboundTipsEvent.getStyle());
                    unboundTipsEvent = null;
                }
            }
        } else {
            MLog.info(TAG, "onLiveConfigUpdate: hide recom tips" + LiveBizTypeHolder.getInstance().getLiveBizType());
            RxUtils.dispose(timerDisposable);
            if (animator != null) {
                animator.cancel();
            }
            anchorTaskTipView.setVisibility(View.GONE);
            // Only a card that was VISIBLE or INVISIBLE (staged behind the banner) is remembered
            // for a later replay.
            if (smallRecommendLayout.getVisibility() != View.GONE) {
                smallRecomPending = true;
            }
            smallRecommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        // Null checks let this run safely before onCreateView has found the banner.
        if (anchorTaskTipView != null && anchorTaskTipView.getLayoutParams() != null) {
            FrameLayout.LayoutParams layoutParamsPart = (FrameLayout.LayoutParams) anchorTaskTipView.getLayoutParams();
            // The banner is moved to the start edge in landscape and to the end edge in portrait.
            if (landscape) {
                if (layoutParamsPart.gravity != Gravity.START) {
                    layoutParamsPart.gravity = Gravity.START;
                }
            } else {
                if (layoutParamsPart.gravity != Gravity.END) {
                    layoutParamsPart.gravity = Gravity.END;
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the initial edge for the tips container from the current orientation.
        applyGravity(ScreenUtils.isLandscape());
    }

    /**
     * 显示任务通知（滚动条和常规图文）
     */
    private void showRecomTips(AnchorRecomTipsEvent event) {
        // Stops the previous banner's animation and timer before the same views are reused for
        // this event.
        if (animator != null) {
            animator.cancel();
        }
        RxUtils.dispose(timerDisposable);
        // The getters carry the meanings shown by the labels logged in handleAnchorRecomTips:
        // title is the banner text, buttonUrl the card image, desc the card text, linkUrl the
        // dialog URL and role the statistics type.
        final String content = event.getTitle();
        final String tipsImageUrlV8 = event.getButtonUrl();
        final String tipsText = event.getDesc();
        final String desclinkUrl = event.getLinkUrl();
        final String nteType = String.valueOf(event.getRole());
        // Dialog height as a fraction of screen width, for example 300 / 400 = 0.75. The float
        // cast avoids integer division, and a style of 0 yields Infinity or NaN rather than an
        // exception.
        final float height = event.getCountdown() / (float) event.getStyle();
        final Property p = new Property();
        p.putString("nte_type", String.valueOf(event.getRole()));

        // A non-empty title takes the banner path, which may also stage the card. Without a title,
        // only the card is shown, and only if both its image and text are present. If none apply,
        // nothing is shown, but the old animation and timer have still been stopped.
        if (!TextUtils.isEmpty(content)) {
            anchorTaskTipView.setText(content);
            anchorTaskTipView.setWidth(ScreenUtil.getInstance().getDisplayMetrics().widthPixels);
            // The icon loads asynchronously. The 48x48 pixel bounds are required because
            // setCompoundDrawables draws with the drawable's existing bounds.
            Glide.with(getContext()).asDrawable().load(event.getImageUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    resource.setBounds(0, 0, 48, 48);
                    anchorTaskTipView.setCompoundDrawables(resource, null, null, null);
                }
            });
            // The gradient uses the first two tag strings. Color.parseColor throws
            // IllegalArgumentException on an unparsable color, and fewer than two tags throws
            // ArrayIndexOutOfBoundsException; either one leaves this method.
            int[] colors = new int[]{Color.parseColor(event.getTags()[0]), Color.parseColor(event.getTags()[1])};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setCornerRadius(ScreenUtil.getInstance().dpToPx(12));
            // Type is an opacity percentage: 80 gives (int)(80 * 255 / 100f) = 204 out of 255.
            gradientDrawable.setAlpha((int) (event.getType() * 255 / 100f));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                anchorTaskTipView.setBackground(gradientDrawable);
            } else {
                anchorTaskTipView.setBackgroundDrawable(gradientDrawable);
            }
            anchorTaskTipView.setVisibility(View.VISIBLE);

            // The card is staged INVISIBLE so it keeps its measured width for the shrink animation
            // and counts as not GONE for the timer check. The click binding and statistic wait for
            // the shrink, and unboundTipsEvent lets onLiveConfigUpdate finish them if the shrink
            // never happens.
            if (!TextUtils.isEmpty(tipsImageUrlV8) && !TextUtils.isEmpty(tipsText)) {
                Glide.with(getContext()).load(tipsImageUrlV8).into(recomImage);
                recomTipsText.setText(tipsText);
                smallRecommendLayout.setVisibility(View.INVISIBLE);
                unboundTipsEvent = event;
            }

            // This fade-in is not stored in animator, so it is not cancelled along with the other
            // animations.
            ObjectAnimator.ofFloat(anchorTaskTipView, "alpha", 0.3F, 1.0F)
                    .setDuration(500)
                    .start();
            reportStatistic(nteType, STAT_EVENT_SHOW_ANIM);
            // The banner stays for priority seconds (for example 5 means 5 s). Results are
            // observed on the main thread because the callback touches views.
            timerDisposable = Observable.timer(event.getPriority(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // If the card is not GONE, the banner's width animates down to the
                            // card's width and is then replaced by the card. Otherwise the banner
                            // only fades out.
                            if (smallRecommendLayout.getVisibility() != View.GONE) {
                                animator = ObjectAnimator.ofInt(anchorTaskTipView,
                                        "width", anchorTaskTipView.getWidth(),
                                        smallRecommendLayout.getWidth());
                                animator.setDuration(1000);
                                animator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The card replaces the banner, then is reported and made
                                        // clickable. Clearing unboundTipsEvent keeps
                                        // onLiveConfigUpdate from repeating the statistic and
                                        // binding.
                                        smallRecommendLayout.setVisibility(View.VISIBLE);
                                        anchorTaskTipView.setVisibility(View.GONE);
                                        MLog.info(TAG, "[AnchorRecomTipsEvent] show recomTips and broadcast");
                                        reportStatistic(nteType, STAT_EVENT_SHOW_TIPS);
                                        bindClickListener(desclinkUrl, nteType, height);
                                        unboundTipsEvent = null;
                                    }
                                });
                                animator.start();
                            } else {
                                animator = ObjectAnimator.ofFloat(anchorTaskTipView, "alpha", 1.0F, 0.0F);
                                animator.setDuration(500);
                                animator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        anchorTaskTipView.setVisibility(View.GONE);
                                    }
                                });
                                animator.start();
                                MLog.info(TAG, "[AnchorRecomTipsEvent] show broadcast only");
                            }
                        }
                    });
        } else if (!TextUtils.isEmpty(tipsImageUrlV8) && !TextUtils.isEmpty(tipsText)) {
            // Card-only tip: the card is shown, reported and made clickable at once, with no
            // banner or timer.
            Glide.with(getContext()).load(tipsImageUrlV8).into(recomImage);
            recomTipsText.setText(tipsText);
            smallRecommendLayout.setVisibility(View.VISIBLE);
            MLog.info(TAG, "[AnchorRecomTipsEvent] show recomTips only");
            reportStatistic(nteType, STAT_EVENT_SHOW_TIPS);
            bindClickListener(desclinkUrl, nteType, height);
            unboundTipsEvent = null;
        }
    }

    public void handleAnchorRecomTips(final AnchorRecomTipsEvent event) {
        MLog.info(TAG, "[AnchorRecomTipsEvent] code=" + event.getCode() + " content=" + event.getTitle()
                + " contentColor=" + event.getSubtitle() + " description=" + event.getLinkUrl()
                + " icon=" + event.getImageUrl() + " tipsImg=" + event.getButtonText()
                + " tipsImgV8=" + event.getButtonUrl() + " tipsText=" + event.getDesc()
                + " bgColor=" + Arrays.toString(event.getTags()) + " tipsSecond=" + event.getPriority() + " transRate=" + event.getType()
                + " type=" + event.getRole() + " descHeight=" + event.getCountdown() + " descWidth=" + event.getStyle());
        // A non-zero code is only logged; any parked event is left as it is.
        if (event.getCode() == 0) {
            // success
            if (LiveBizTypeHolder.getInstance().getLiveBizType() == LiveBizType.NORMAL_LIVE && ActivityCheckUtils.isActivityValid(getActivity())) {
                // Clearing the parked event keeps a later config update from replaying an older
                // tip over this one.
                pendingTipsEvent = null;
                showRecomTips(event);
            } else {
                // Overwrites any earlier parked event.
                pendingTipsEvent = event;
            }
        } else {
            MLog.error(TAG, "[AnchorRecomTipsEvent] onAnchorRecomTipsBroadcast failed");
        }
    }

    public void handleAnchorRecomCancel(AnchorRecomCancelTipsEvent event) {
        MLog.info(TAG, "[AnchorRecomTipsCancelEvent] code=" + event.getType());
        // Only type 0 cancels, which clears both pending states and hides the banner and card; any
        // other type is only logged.
        if (event.getType() == 0) {
            pendingTipsEvent = null;
            smallRecomPending = false;
            RxUtils.dispose(timerDisposable);
            if (animator != null) {
                animator.cancel();
            }
            anchorTaskTipView.setVisibility(View.GONE);
            smallRecommendLayout.setVisibility(View.GONE);
        }
    }

    private void bindClickListener(String desclinkUrl, String nteType, float height) {
        // Replaces any earlier listener on the card. A click does nothing when the URL is empty.
        // Otherwise the height is the ratio times the current screen width, for example 1080 *
        // 0.75 = 810 px, and the click statistic is reported only when the dialog is requested.
        smallRecommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(desclinkUrl)) {
                    Context appContext = BasicConfig.getInstance().getAppContext();
                    int dialogHeight = (int) (ResolutionUtils.getScreenWidth(appContext) * height);
                    showRecomTipsDialog(desclinkUrl, dialogHeight);
                    reportStatistic(nteType, STAT_EVENT_CLICK);
                }
            }
        });
    }

    public void handleShowRecomTipsDialog(IMobileLiveClient_showRecomTipsDialog_EventArgs event) {
        MLog.debug(TAG, "showRecomTipsDialogEvent called url=%s dialogHeight=%d", event.getUrl(), event.getDialogHeight());
        // The height from the bus event is already in pixels and is used as is, without the width
        // ratio.
        showRecomTipsDialog(event.getUrl(), event.getDialogHeight());
    }

    private void reportStatistic(String nteType, String event) {
        Property property = new Property();
        property.putString("nte_type", nteType);
        IHiidoStatisticCore statisticCore = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        // Reported under the current user's uid, with nteType as the nte_type property.
        statisticCore.reportEvent(LoginUtil.getCurrentUid(), STAT_BIZ_ID, event, property);
    }

    private void showRecomTipsDialog(String url, int dialogHeight) {
        MLog.debug(TAG, "[showRecomTipsDialog] url=%s dialogHeight=%d", url, dialogHeight);
        FragmentManager fragmentManager = getChildFragmentManager();
        String tag = "RecomTipsDialogFragment";
        // A fragment already in the manager under this tag is reused with its original arguments,
        // so the url and height passed in are applied only when a new fragment is created.
        RecomTipsDialogFragment recomTipsDialogFragment = (RecomTipsDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (recomTipsDialogFragment == null) {
            recomTipsDialogFragment = new RecomTipsDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("url", url);
            arguments.putInt("dialogHeight", dialogHeight);
            recomTipsDialogFragment.setArguments(arguments);
        }
        // The isAdded check keeps the same dialog from being shown twice.
        if (!recomTipsDialogFragment.isAdded()) {
            recomTipsDialogFragment.show(fragmentManager, tag);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so later bind calls go to the same binder.
        if (mEventBinder == null) {
            mEventBinder = new MobileLiveRecomTipsComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped when no bind has ever happened.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
