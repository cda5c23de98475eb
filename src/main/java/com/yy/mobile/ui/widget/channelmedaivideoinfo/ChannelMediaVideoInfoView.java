/*
 * Shows a floating debug overlay, held as a soft-referenced singleton. It lists channel, user,
 * network, IPv6 A/B test, stream, line-quality and playback details in a column of text rows, and
 * offers two checkboxes that force the DNS test resolver to fail v4 or v6 lookups. addToStage
 * calls refresh directly on the main thread, or posts it 2 s later from any other thread. refresh
 * binds the view's own event binder, the inner EventObject's binder, two manager listeners and the
 * Rx subscriptions, and attaches the window only when a channel is present. Join-channel events
 * detach and re-add the overlay. Leaving a channel or calling detach unbinds listeners, drops
 * pending handler work and clears subscriptions. Every text update goes through setTextSafe, which
 * hides a row when its text is empty.
 */
package com.yy.mobile.ui.widget.channelmedaivideoinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.statistic.ChannelTimeStatisticsUtil;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.baseapi.smallplayer.v3.RtShareDnsTestResolver;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.IMediaClient_addChannelMediaAnchorInfoExt_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.abtest.IpV6AbTest;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.videoinfo.VideoDebugInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo.VideoDebugInfoListener;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.PlayFailEvent;
import com.yy.mobile.sdkwrapper.valrelin.media.event.AnchorBroadcastDataEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.NoVideoInfoEventArgs;
import com.yy.mobile.ui.screencapture.CaptureConstant;
import com.yy.mobile.ui.screencapture.ui.AbsFloatingView;
import com.yy.mobile.util.CommonUtilsKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.dns.NetStackCheck;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.LiveRxBus;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.bratevik.utils.FP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChannelMediaVideoInfoView extends AbsFloatingView implements VideoDebugInfoListener, IAudienceVideoQualityChangeListener {
    public static final String TAG = "ChannelMediaVideoInfoView";
    /**
     * A soft reference lets the collector reclaim the overlay under memory pressure; getInstance
     * then builds a fresh one.
     */
    public static SoftReference<ChannelMediaVideoInfoView> instanceRef;

    /**
     * setTextSize(float) reads this value in sp, and bgColor is an #AARRGGBB string parsed with
     * Color.parseColor for every row and checkbox.
     */
    public float textSize = 9f;
    public String bgColor = "#e6D6D0D2";
    /**
     * Bound to the main looper, so posted work always runs on the UI thread; onDestroy empties its
     * queue.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

    public ChannelMediaVideoInfoView(Context context) {
        super(context);
    }

    /** test */
    public View rootView, scrollView;
    /**
     * These rows stay null until createContentView runs initTestViews; setTextSafe skips a null
     * view, so updates made before then are silently dropped.
     */
    public TextView channelStateText, uidText, channelInfoText, channelTplText,
            anchorInfoText ,anchorInfoExtText, extraInfoText,
            debugInfoText, streamNameText, qualityText, anchorStopText, noVideoInfoText, networkIpText, ipv6AbTestText, joinTimeText, leaveTimeText;
    public CheckBox disableV6Box, disableV4Box;
    /**
     * Field initializers run after super(context), so this holds the context passed to the
     * constructor.
     */
    public Context viewContext = getContext();

    /**
     * Holds the IPv6 A/B test, anchor broadcast and no-video subscriptions; detach clears it, and
     * refresh adds new ones each time it runs.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    private void bindListeners() {
        // Unbinding first means a repeated refresh starts from no registration rather than
        // stacking a second one on each manager.
        unbindListeners();
        eventObject.onEventBind();
        VideoDebugInfoManager.getInstance().addVideoDebugInfoUpdateListener(this);
        AudienceVideoQualityManager.getInstance().addChangeListener(this);
        subscribeNetworkAndAbTest();
    }

    private void refresh() {
        // Nothing happens while ChannelMediaVideoInfoViewUtil reports disabled, including no
        // binder or listener registration.
        if (ChannelMediaVideoInfoViewUtil.isEnabled()) {
            onEventBind();
            bindListeners();
            // The window is attached and the channel rows are filled only while in a channel, but
            // the listeners and Rx subscriptions are set up either way.
            if (ChannelApi.Factory.get().getChannelState() !=
                    ChannelState.No_Channel) {
                attach();
                updateChannelInfo();
                updateChannelState();
            }
            subscribeRxEvents();
        }
    }

    private void subscribeNetworkAndAbTest() {
        NetStackCheck.INSTANCE.addListener(new NetStackCheck.NetStatusUpdateListener() {
            @Override
            public void onNetStatusChanged(CommonUtilsKt.IP ip) {
                setTextSafe(networkIpText, "当前网络ip类型：" + ip);
            }
        });

        Disposable disposable = IpV6AbTest.getInstance().getAbValueBehaviorSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer abTestValue) throws Exception {
                String abText;
                // Short-circuit evaluation checks null before comparing to -1, which avoids
                // unboxing a null Integer. Null or -1 gives the not-hit label, 1 the IPv6
                // experiment group, 2 the IPv4 control group, and any other value the unknown
                // label.
                if (abTestValue == null || abTestValue == -1) {
                    abText = "未命中";
                } else {
                    switch (abTestValue) {
                        case 1:
                            abText = "命中实验组(ipv6)";
                            break;
                        case 2:
                            abText = "命中对照组(ipv4)";
                            break;
                        default:
                            abText = "未知";
                            break;
                    }
                }
                MLog.info(TAG, "IPV6 ABTest 实验值：" + abText);
                setTextSafe(ipv6AbTestText, "IPV6 ABTest 实验值：" + abText);
            }
        }, RxUtils.errorConsumer("getAbValueBehaviorSubject failed"));

        disposables.add(disposable);
    }

    private void initTestViews() {
        MLog.info(TAG, "initTestView ");
        // Rows appear top to bottom in creation order, each hidden until setTextSafe gives it
        // non-empty text; the DNS checkbox row sits between the A/B test row and the network IP
        // row.
        LinearLayout containerViews = (LinearLayout) rootView.findViewById(R.id.layout_container);


        channelStateText = createTextView(containerViews);

        uidText = createTextView(containerViews);

        ipv6AbTestText = createTextView(containerViews);

        initDnsToggles(containerViews);

        networkIpText = createTextView(containerViews);

        streamNameText = createTextView(containerViews);

        debugInfoText = createTextView(containerViews);

        anchorStopText = createTextView(containerViews);


        qualityText = createTextView(containerViews);

        channelInfoText = createTextView(containerViews);

        channelTplText = createTextView(containerViews);

        noVideoInfoText = createTextView(containerViews);

        leaveTimeText = createTextView(containerViews);
        joinTimeText = createTextView(containerViews);

        anchorInfoText = createTextView(containerViews);

        anchorInfoExtText = createTextView(containerViews);

        extraInfoText = createTextView(containerViews);

    }


    private void subscribeAnchorBroadcast() {
        disposables.add(LiveRxBus.getRxBus().register(AnchorBroadcastDataEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnchorBroadcastDataEventArgs>() {
                    @Override
                    public void accept(AnchorBroadcastDataEventArgs args) throws Exception {
                        // observeOn(mainThread) means setTextSafe applies the text directly
                        // instead of posting; a null payload leaves the row unchanged.
                        if (args != null) {
                            setTextSafe(anchorInfoText, "auchorInfo:uid:" + args.uid + " "
                                    + "\nuserGroupId:" +args.userGroupId
                                    + " \nstreamId:" + args.streamId
                                    + " \nintDatas:" + args.intDatas +
                                    " \nstrDatas:" + args.strDatas
                            );
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "AnchorBroadcastDataEventArgs error")));
    }

    private void subscribeRxEvents() {
        subscribeAnchorBroadcast();
        subscribeNoVideoInfo();
    }

    private void subscribeNoVideoInfo() {
        disposables.add(LiveRxBus.getRxBus().register(NoVideoInfoEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NoVideoInfoEventArgs>() {
                    @Override
                    public void accept(NoVideoInfoEventArgs args) throws Exception {
                        // Unlike the anchor broadcast handler, this one does not check args for
                        // null before reading state.
                        setTextSafe(noVideoInfoText, "noVideoInfo:" + args.state);
                    }
                }, RxUtils.errorConsumer(TAG, "NoVideoInfoEventArgs error")));
    }

    /** Receives channel and playback events while the floating view is shown. */
    class EventObject extends EmptyEventCompat {
        /**
         * Created lazily on the first onEventBind and reused across later bind and unbind cycles.
         */
        public EventBinder binder;

        public EventObject() {
        }

        public void onRequestJoinChannelExist(IChannelLinkClient_onRequestJoinChannelExist_EventArgs args) {
            triggerChannelInfoUpdate(ChannelMediaVideoInfoView.this);
        }

        public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
            triggerChannelInfoUpdate(ChannelMediaVideoInfoView.this);
        }

        public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
            // Clearing these three rows with empty text hides them. removeFromStage then runs
            // detach, which also unbinds this EventObject, so it receives events again only after
            // a later refresh binds it.
            setTextSafe(channelStateText, "channelState:" + ChannelApi.Factory.get().getChannelState());
            setTextSafe(noVideoInfoText, "");
            setTextSafe(anchorInfoText, "");
            setTextSafe(anchorInfoExtText ,"");
            triggerResetDns(ChannelMediaVideoInfoView.this);
            removeFromStage();
        }

        public void onAddChannelMediaAnchorInfoExt(
                IMediaClient_addChannelMediaAnchorInfoExt_EventArgs args) {
                String anchorInfoExt = args.getAnchorUid();
            // With forceUpdate the new uid is appended to the whole current text, prefix included:
            // current text "anchorInfoExt:1" plus uid "2" gives "anchorInfoExt:anchorInfoExt:12".
            // Otherwise the row is replaced.
            if (args.isForceUpdate()) {
                setTextSafe(anchorInfoExtText, "anchorInfoExt:" + (anchorInfoExtText.getText()==null? "":anchorInfoExtText.getText()) + anchorInfoExt);

            }else{
                setTextSafe(anchorInfoExtText, "anchorInfoExt:" + anchorInfoExt);
            }
        }

        public void onPlayFail(PlayFailEvent event) {
            MLog.info(TAG, "onPlayFailEvent： " + event);
            // Clears the resolver state and unchecks both forced-failure boxes.
            triggerResetDns(ChannelMediaVideoInfoView.this);
        }

        @Override
        public void onEventBind() {
            super.onEventBind();
            if (binder == null) {
                binder = new ChannelMediaVideoInfoView$EventObject$$EventBinder();
            }
            // The binder's compareAndSet guard makes this call harmless if the binder is already
            // bound.
            binder.bindEvent(this);
        }

        @Override
        public void onEventUnBind() {
            super.onEventUnBind();

            if (binder != null) {
                binder.unBindEvent();
            }
        }
    }

    /**
     * Leaves the outer eventBinder bound, so join-channel events still reach the view after a
     * detach and refreshOnChannelChange can bring the overlay back.
     */
    private void unbindListeners() {
        eventObject.onEventUnBind();
        VideoDebugInfoManager.getInstance().removeVideoDebugInfoUpdateListener(this);
        AudienceVideoQualityManager.getInstance().removeChangeListener(this);
    }

    private void resetDnsTests() {
        RtShareDnsTestResolver.getInstance().reset();
        // setChecked(false) fires the change listeners only for a box that was checked, which then
        // clears that resolver failure flag as well.
        disableV6Box.setChecked(false);
        disableV4Box.setChecked(false);
    }

    private void updateChannelInfo() {
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        setTextSafe(channelStateText, "channelState:" + ChannelApi.Factory.get().getChannelState());

        // A uid of 0 means no logged-in user, so the anonymous uid is shown instead.
        long myUid = LoginUtil.getCurrentUid();
        if (myUid == 0) {
            myUid = CoreFactory.getCore(ILoginCore.class).getAnoymousUid();
        }
        setTextSafe(uidText, "myUid:" + myUid);

        setTextSafe(channelInfoText, "channelInfo:" + channelInfo.topASid + "/"
                + channelInfo.topSid + "/" + channelInfo.subSid);

        // A null business id is printed as the literal text null rather than hiding the row.
        setTextSafe(channelTplText, "channelTpl:" + ChannelApi.Factory.get().getTemplateId() + "/"
                + (ChannelApi.Factory.get().getBusinessId() == null ? "null" : ChannelApi.Factory.get().getBusinessId()) );
        updateTimeStatistics();
    }

    private void updateTimeStatistics() {
        setTextSafe(leaveTimeText, "leaveChannelTime :" + ChannelTimeStatisticsUtil.instance().getLeaveChannelTimeOver());
        setTextSafe(joinTimeText, "joinchannelTime :" + ChannelTimeStatisticsUtil.instance().getJoinChannelTimeOver());
    }


    private void updateChannelState() {
        setTextSafe(channelStateText, "channelState:" + ChannelApi.Factory.get().getChannelState());
    }

    private void updateQualityInfo() {
        // The line comes from getCurrentVideoLine, and the quality label is the name of
        // getCurrentQuality's result.
        String qualityInfo = "当前线路: " + AudienceVideoQualityManager.getInstance().getCurrentVideoLine() + " 清晰度: " +
                AudienceVideoQualityManager.getInstance().getCurrentQuality().getName();
        setTextSafe(qualityText, qualityInfo);
    }

    /**
     * These static helpers let anonymous classes and the inner EventObject call private instance
     * methods on an explicitly passed view.
     */
    public static void triggerChannelInfoUpdate(ChannelMediaVideoInfoView view) {
        view.updateChannelInfo();
    }

    public static void triggerResetDns(ChannelMediaVideoInfoView view) {
        view.resetDnsTests();
    }

    public static void triggerRefresh(ChannelMediaVideoInfoView view) {
        view.refresh();
    }

    /**
     * The zero-length array serves only as the monitor for getInstance.
     */
    public final static byte[] lock = new byte[0];

    /** Lazily creates the shared instance, held through a soft reference. */
    public static ChannelMediaVideoInfoView getInstance() {
        // The check is done twice: the outer one avoids locking when an instance exists, and the
        // inner one stops two threads that both saw null from each building a view. It is built
        // with the application context from BasicConfig.
        if (instanceRef == null || instanceRef.get() == null) {
            synchronized (lock) {
                if (instanceRef == null || instanceRef.get() == null) {
                    ChannelMediaVideoInfoView obj = new ChannelMediaVideoInfoView(BasicConfig.getInstance().getAppContext());
                    instanceRef = new SoftReference<>(obj);
                }
            }
        }
        return instanceRef.get();
    }

    private void onDestroy() {
        // Removes every pending post, including a delayed refresh from addToStage and any queued
        // setTextSafe updates.
        handler.removeCallbacksAndMessages(null);
    }

    public void addToStage() {
        MLog.info(TAG, "addToStage ~~~");
        try {
            // Off the main thread the refresh is posted 2000 ms later; a detach before then
            // cancels it through onDestroy.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                refresh();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        triggerRefresh(ChannelMediaVideoInfoView.this);
                    }
                }, 2000);
            }
        } catch (Throwable th) {
            // Errors are only logged, so a failure here never reaches the caller.
            MLog.error(TAG, "addToStage error = " + th);
        }
    }

    public void removeFromStage() {
        MLog.info(TAG, "removeFromStage ~~~");
        detach();
    }

    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs args) {
        refreshOnChannelChange();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        refreshOnChannelChange();
    }

    public void onAnchorStopLiveBroad(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs args) {
        // The timestamp uses the shown pattern with Locale.CHINA, and the row keeps only the
        // latest stop.
        setTextSafe(anchorStopText, "主播停播："
                + new SimpleDateFormat("yyyyy-mm-dd hh:mm:ss", Locale.CHINA).format(new Date()));
    }

    @Override
    public void attach() {
        MLog.info(TAG, "attach ");
        super.attach();
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Window type follows the SDK level: API 26 and up uses TYPE_APPLICATION_OVERLAY, API 25
        // TYPE_PHONE, and API 24 or lower TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so the overlay never takes the keyboard and touches
        // outside it pass through to windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        // Places the top edge at half the longer screen side minus half the nav bar: on 1920×1080
        // with a 120 px nav bar, y = 960 − 60 = 900.
        layoutParams.y = Math.max(CaptureConstant.screenHeight, CaptureConstant.screenWidth) / 2 - CaptureConstant.navBarHeight / 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    @Override
    public void detach() {
        MLog.info(TAG, "detach ");
        // Teardown runs in this order: listeners, then pending handler work, then Rx
        // subscriptions, then the base detach; the outer event binder is left in place.
        unbindListeners();
        onDestroy();
        disposables.clear();
        super.detach();
    }

    private void initDnsToggles(LinearLayout containerViews) {
        // createCheckBox does not add the boxes to a parent, so they are placed in a horizontal
        // row that is appended to the container at this point.
        disableV4Box = createCheckBox(containerViews);
        disableV4Box.setText("关闭v4解析");


        disableV6Box = createCheckBox(containerViews);
        disableV6Box.setText("关闭v6解析");

        LinearLayout linearLayout = new LinearLayout(viewContext);
        containerViews.addView(linearLayout);
        linearLayout.setBackgroundColor(Color.parseColor(bgColor));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.addView(disableV4Box);
        linearLayout.addView(disableV6Box);

        disableV4Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking a box sets the resolver's forced-failure flag for that address family,
                // and unchecking clears it.
                RtShareDnsTestResolver.getInstance().setEnableV4Fail(isChecked);
            }
        });

        disableV6Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                RtShareDnsTestResolver.getInstance().setEnableV6Fail(isChecked);
            }
        });
    }

    public EventObject eventObject = new EventObject();

    private TextView createTextView(ViewGroup containerViews) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each row wraps its content, has 4 dp of left padding, starts GONE, and is appended to
        // the container.
        TextView textView = new TextView(viewContext);
        textView.setPadding((int) ResolutionUtils.convertDpToPixel(4f, viewContext),0,0,0);
        textView.setTextSize(textSize);
        textView.setBackgroundColor(Color.parseColor(bgColor));
        textView.setTextColor(Color.BLACK);
        textView.setLayoutParams(params);
        textView.setVisibility(View.GONE);
        // Adds 1 px to each line's spacing and multiplies it by 1.5.
        textView.setLineSpacing(1f,1.5f);
        containerViews.addView(textView);
        return textView;
    }


    private void refreshOnChannelChange() {
        if (ChannelMediaVideoInfoViewUtil.isEnabled()) {
            // Detaching before re-adding drops old listeners and subscriptions first. From a
            // background thread addToStage only posts the refresh, so the two rows below update
            // before the rebuild.
            removeFromStage();
            addToStage();
            setTextSafe(channelStateText, "channelState:" + ChannelApi.Factory.get().getChannelState());
            setTextSafe(noVideoInfoText, "");
        } else {
            // When disabled, only the outer binder is released, so this view stops getting join
            // and anchor-stop events until onEventBind runs again.
            onEventUnBind();
        }
    }


    @Override
    public View createContentView(Context context) {
        // Inflated with a null parent; the window layer supplies layout parameters from
        // createLayoutParams.
        rootView = LayoutInflater.from(context).inflate(R.layout.test_media_video_floating, null);

        // The hide_text view is both the drag handle and, on tap, the toggle for the scroll view's
        // visibility.
        setDraggable(rootView.findViewById(R.id.hide_text));

        scrollView = rootView.findViewById(R.id.scroll_view);

        rootView.findViewById(R.id.hide_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getScrollView(ChannelMediaVideoInfoView.this) == null) {
                    return;
                }
                getScrollView(ChannelMediaVideoInfoView.this).setVisibility(getScrollView(ChannelMediaVideoInfoView.this).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        initTestViews();

        return rootView;
    }

    public static View getScrollView(ChannelMediaVideoInfoView view) {
        return view.scrollView;
    }

    @Override
    public void onDebugInfo(List<VideoDebugInfo> list) {
        // Only the first entry is shown. Optional strings go through appendIfNotEmpty, while the
        // other fields are always appended, so a null field prints as null.
        if (FP.size(list) > 0) {
            VideoDebugInfo videoDebugInfo = list.get(0);
            setTextSafe(streamNameText, "流名称: " + videoDebugInfo.videoStreamList);
            StringBuilder sb = new StringBuilder();
            appendIfNotEmpty(videoDebugInfo.cdnPlayInfoV2, sb);
            appendIfNotEmpty(videoDebugInfo.cdnPlayInfo, sb);
            appendIfNotEmpty(videoDebugInfo.thunderIpInfo, sb);

            appendIfNotEmpty(videoDebugInfo.flvHttpStatusInfo, sb);
            sb.append("码率列表: ").append(videoDebugInfo.bitRateList + "\n");

            sb.append("观众端选择码率: ").append(videoDebugInfo.selectedBitRate +  "\n");
            sb.append("解码分辨率: ").append(videoDebugInfo.decodeVideoResolution + "\n");
            sb.append("观众端解码码率: ").append(videoDebugInfo.decodeBitRate + "\n");
            sb.append("观众端解码帧率: ").append(videoDebugInfo.decodeFrameRate + "\n");
            sb.append("观众端解码类型: ").append(videoDebugInfo.decodeType + "\n");

            sb.append("主播端编码类型: ").append(videoDebugInfo.encodeType + "\n");
            // extra is appended without a trailing newline, so the speed line follows it directly.
            sb.append(videoDebugInfo.extra);
            sb.append("视频播放速度：").append(videoDebugInfo.videoSpeedDuration ).append("ms\n");

            sb.append("多人连麦信息：").append(videoDebugInfo.multiVideoInfo).append("\n");

            sb.append("播放状态: ").append(videoDebugInfo.playStatusInfo).append("\n");
            sb.append(videoDebugInfo.descGearInfo + "\n");
            setTextSafe(debugInfoText, sb.toString());
        }
    }

    private void appendIfNotEmpty(String s, StringBuilder stringBuilder) {
        if (!FP.empty(s)) {
            stringBuilder.append(s + "\n");
        }
    }

    @Override
    public void onQualityChanged(List<LineQualityObj> lineQualityObjs) {
        updateQualityInfo();
    }

    private CheckBox createCheckBox(ViewGroup containerViews) {
        CheckBox checkBox = new CheckBox(viewContext);
        checkBox.setTextColor(Color.BLACK);
        checkBox.setBackgroundColor(Color.parseColor(bgColor));
        // Both axes are scaled to 70%; the caller is responsible for adding the box to a layout.
        checkBox.setScaleX(0.7f);
        checkBox.setScaleY(0.7f);
        return checkBox;
    }


    public void setTextSafe(final TextView textView, final String text) {
        // On the main thread the row is updated immediately; from any other thread the same update
        // is posted to the handler. Null or empty text hides the row, and a null view is ignored.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (textView != null) {
                if (!TextUtils.isEmpty(text)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (textView != null) {
                        if (!TextUtils.isEmpty(text)) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(text);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused; bindEvent's compareAndSet stops a second bind from registering
        // twice.
        if (eventBinder == null) {
            eventBinder = new ChannelMediaVideoInfoView$$EventBinder();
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

    /**
     * Stays null until the first onEventBind, so onEventUnBind before any bind does nothing.
     */
    public EventBinder eventBinder;
}
