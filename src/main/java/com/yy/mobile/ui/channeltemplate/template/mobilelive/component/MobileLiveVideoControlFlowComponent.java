/*
 * Shows a debug-only floating panel over the app with live publishing figures. These are publish
 * state, channel ids, beauty level, configured and actual size, bitrate, frame rate and encoder
 * type, uplink loss and rtt, audio parameters, IP types and mic volume; the panel also has buttons
 * for memory probes, a native dump and feedback. getInstance holds one panel behind a
 * SoftReference, and onEventBind wires channel join and leave events to it. addToStage asks for
 * overlay permission; once granted, and if the debug preference is on, it registers the publisher,
 * config, misc and mic listeners and attaches while a channel is active. Each callback formats a
 * line and hands it to setTextSafe, which moves the write to the main thread. removeFromStage
 * unregisters the listeners and detaches but keeps the event binding, so a later join can show the
 * panel again.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.example.configcenter.Publess;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.basicliveapi.delegate.MicApiDelegate;
import com.yy.mobile.basicliveapi.delegate.PublishStreamApiDelegate;
import com.yy.mobile.basicliveapi.entity.MicEventHandlerEx;
import com.yy.mobile.basicliveapi.entity.MicStateInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.config.MobileLiveConfigData;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.abtest.IpV6AbTest;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.ui.screencapture.CaptureConstant;
import com.yy.mobile.ui.screencapture.ui.AbsFloatingView;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtilsKt;
import com.yy.mobile.util.dns.NetStackCheck;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.sdk.crashreport.RecordInfo;
import com.yy.sdk.crashreport.util.MemFdInfoUtil;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.Locale;

import tv.athena.live.api.playstatus.IMiscEventHandler;
import tv.athena.live.api.stream.LiveConfigChangeListener;
import tv.athena.live.api.stream.DefaultPublisherEventHandlerEx;
import tv.athena.live.api.stream.PublisherEventHandlerEx;
import tv.athena.live.streamanagerchor.bean.AudioMicCaptureDataInfo;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streamanagerchor.bean.OnPublisherLag;
import tv.athena.live.streamanagerchor.bean.VideoEncoderType;
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats;
import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.util.toast.ToastUtil;

/**
 * 开播实时流（视频）统计信息悬浮窗
 */
public class MobileLiveVideoControlFlowComponent extends AbsFloatingView implements LiveConfigChangeListener, IMiscEventHandler {
    public static final String TAG = "MobileLiveVideoControlFlowComponent";
    /**
     * Registered with the publisher in place of the panel: passes the stream state, uplink loss,
     * encoder type, audio parameters, publish failures and local video stats to the panel's
     * handlers below.
     */
    private final PublisherEventHandlerEx publisherEventHandler = new DefaultPublisherEventHandlerEx() {
        @Override
        public void onStreamStateChange(int state) {
            onPublishStateChanged(state);
        }

        @Override
        public void onVideoUploadPackageLossRate(int txPacketLossRate, int lastmileDelay) {
            onUplinkLossAndRtt(txPacketLossRate, lastmileDelay);
        }

        @Override
        public void onVideoEncoderTypeChange(VideoEncoderType type) {
            onVideoEncoderType(type);
        }

        @Override
        public void onPublishAudioParams(int thunderProfile, String params) {
            MobileLiveVideoControlFlowComponent.this.onPublishAudioParams(thunderProfile, params);
        }

        @Override
        public void onPublishFailed(int streamType, int code, String message) {
            MobileLiveVideoControlFlowComponent.this.onPublishFailed(streamType, code, message);
        }

        @Override
        public void onLocalVideoStats(YLKLocalVideoStats stats) {
            MobileLiveVideoControlFlowComponent.this.onLocalVideoStats(stats);
        }
    };
    /**
     * Soft reference lets the panel be reclaimed under memory pressure; getInstance builds a new
     * one when the referent is gone.
     */
    public static SoftReference<MobileLiveVideoControlFlowComponent> instance;
    public ViewGroup rootView;
    public TextView publishStateView, channelInfoView, beautyLevelView,
            widthHeightSrvView, widthHeightCurView, bitrateSrvView, bitrateCurView,
            frameRateSrvView, frameRateCurView, encodeTypeSrvView, encodeTypeCurView,
            netWorkView, feedBackView, dynamicBitRateView, audioTypeView;

    public TextView ipTypeView, ipTypeAbTestView, ipTypeActualView, mainThreadPriorityView;
    public TextView volumeChangeView;
    public MicEventHandlerEx micEventHandler;
    public TextView vssMemoryView, increaseVssMemoryView;

    public CompositeDisposable disposables = new CompositeDisposable();
    public EventBinder eventBinder;
    /**
     * Monitor for the second, locked check in getInstance, so two threads that both see an empty
     * reference build only one panel.
     */
    public static final byte LOCK[] = new byte[]{};
    /**
     * Compared against Looper.myLooper() to decide whether a view can be written directly or must
     * be posted.
     */
    public Looper looper = Looper.getMainLooper();
    public Handler handler;

    public MobileLiveVideoControlFlowComponent(Context context) {
        super(context);
    }

    /**
     * True only in a debuggable build with the panel preference switched on; the preference
     * defaults to false.
     */
    public static boolean isShowEnabled() {
        return BasicConfig.getInstance().isDebuggable() && CommonPref.getInstance().getBoolean("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", false);
    }

    /**
     * Double-checked creation with the application context, so the panel outlives any single
     * screen.
     */
    public static MobileLiveVideoControlFlowComponent getInstance() {
        if (instance == null || instance.get() == null) {
            synchronized (LOCK) {
                if (instance == null || instance.get() == null) {
                    MobileLiveVideoControlFlowComponent m = new MobileLiveVideoControlFlowComponent(BasicConfig.getInstance().getAppContext());
                    instance = new SoftReference<>(m);
                }
            }
        }
        return instance.get();
    }

    /**
     * The binder is created once and reused; its own compareAndSet makes a second bindEvent on it
     * a no-op.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new MobileLiveVideoControlFlowComponent$$EventBinder();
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
     * On the main thread the setup runs at once. From any other thread it is posted to the main
     * handler with a 2000 ms delay, because the permission request and the window work below must
     * run on the main thread.
     */
    public void addToStage() {
        MLog.info(TAG, "addToStage ~~~");
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                initOnStage();
            } else {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initOnStage();
                    }
                }, 2000);
            }
        } catch (Throwable t) {
            MLog.error(TAG, "addToStage error = " + t);
        }
    }

    /**
     * Unregisters the stream listeners before detaching so no callback writes to a detached panel.
     * The channel event binding is left in place on purpose, so onChannelJoined can still re-add
     * the panel.
     */
    public void removeFromStage() {
        MLog.info(TAG, "removeFromStage ~~~");
        removeEventHandlers();
        detach();
    }

    /**
     * The rationale callback resumes the request immediately, so no explanation is shown before
     * the system overlay permission flow.
     */
    private void initOnStage() {
        MLog.info(TAG, "addToStageInit: ");
        AndPermission.with(BasicConfig.getInstance().getAppContext())
                .overlay()
                .rationale(new Rationale<Void>() {
                    @Override
                    public void showRationale(Context context, Void data, RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        MLog.info(TAG, "got overlay permission");
                        // The preference is checked again here because it may have changed while
                        // the permission prompt was open.
                        boolean shouldShow = isShowEnabled();
                        if (shouldShow) {
                            onEventBind();
                            addEventHandlers();
                            ChannelState state = ChannelApi.Factory.get().getChannelState();
                            MLog.info(TAG, "addToStageInit: shouldShow is true， channelState = " + state);
                            // Outside a channel the listeners are registered but the window stays
                            // hidden; a later join event rebuilds and attaches it.
                            if (state != ChannelState.No_Channel) {
                                attach();
                            }
                        }

                    }
                }).onDenied(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                if (BasicConfig.getInstance().isDebuggable()) {
                    // The denial toast appears only in debuggable builds.
                    ToastUtil.showToast("开播面板：没有悬浮窗权限，请手动打开悬浮窗权限");
                }
            }
        }).start();
    }

    /**
     * Three registrations: misc play events, publisher events via the wrapper field, and live
     * config changes. removeEventHandlers undoes exactly these, so the two lists must be kept in
     * step.
     */
    private void addEventHandlers() {
        AthRoomManager.instance.getViewerComponentApi()
                .getVideoPlayStatusEventHandler()
                .addMiscEventHandler(this);
        PublishStreamApiDelegate.getInstance().addPublisherEventHandler(publisherEventHandler);
        PublishStreamApiDelegate.getInstance().addLiveConfigChangeListener(this);
    }

    private void removeEventHandlers() {
        AthRoomManager.instance.getViewerComponentApi()
                .getVideoPlayStatusEventHandler()
                .removeMiscEventHandler(this);
        PublishStreamApiDelegate.getInstance().removePublisherEventHandler(publisherEventHandler);
        PublishStreamApiDelegate.getInstance().removeLiveConfigChangeListener(this);
    }


    @Override
    public void attach() {
        MLog.info(TAG, "attach: ");
        super.attach();
    }

    /**
     * The composite is cleared, not disposed, so it still accepts the IPv6 subscription added the
     * next time the content view is built. Releasing the mic handler turns the mic off again after
     * setupMicHandler turned it on.
     */
    @Override
    public void detach() {
        MLog.info(TAG, "detach: ");
        super.detach();
        disposables.clear();
        releaseMicHandler();
    }

    /**
     * publishStateView is looked up here, separately from findViews. The order matters: findViews
     * assigns the text views before initNetworkListeners subscribes callbacks that write to them.
     */
    @Override
    public View createContentView(Context context) {
        MLog.info(TAG, "inflate");
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_mobile_live_video_control_new, null);
        publishStateView = rootView.findViewById(R.id.publish_state);

        setupHideToggle();
        findViews();
        initNetworkListeners();
        return rootView;
    }

    /**
     * The window type depends on the SDK level: API 26 and up uses the application overlay, API 25
     * uses the phone type, and older levels use the toast type. The flags let touches outside the
     * panel reach the app beneath and keep key focus away from the panel.
     */
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int sdkint = Build.VERSION.SDK_INT;
        if (sdkint >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (sdkint > Build.VERSION_CODES.N) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        // Places the top edge at half the longer screen side minus half the nav bar, whatever the
        // orientation. For example, a 1080x2340 screen with a 120 px nav bar gives 2340 / 2 − 120
        // / 2 = 1110.
        params.y = Math.max(CaptureConstant.screenHeight, CaptureConstant.screenWidth) / 2 - CaptureConstant.navBarHeight / 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    /**
     * The hide text is both the drag handle and the toggle. The scroll view starts GONE, so at
     * first only the handle shows.
     */
    private void setupHideToggle() {
        View scrollView = rootView.findViewById(R.id.scroll_view);
        View hideText = rootView.findViewById(R.id.hide_text);
        setDraggable(hideText);
        scrollView.setVisibility(View.GONE);
        hideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.setVisibility(scrollView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Ends by registering the mic handler, so the volume line updates as soon as the panel is
     * built. Clicking the volume line replaces the handler with a fresh one.
     */
    private void findViews() {
        channelInfoView = rootView.findViewById(R.id.tv_channel_info);
        beautyLevelView = rootView.findViewById(R.id.tv_beauty_level);
        widthHeightSrvView = rootView.findViewById(R.id.tv_width_height_srv);
        widthHeightCurView = rootView.findViewById(R.id.tv_width_height_cur);
        bitrateSrvView = rootView.findViewById(R.id.tv_bitrate_srv);
        bitrateCurView = rootView.findViewById(R.id.tv_bitrate_cur);
        frameRateSrvView = rootView.findViewById(R.id.tv_frame_rate_srv);
        frameRateCurView = rootView.findViewById(R.id.tv_frame_rate_cur);
        encodeTypeSrvView = rootView.findViewById(R.id.tv_encode_type_srv);
        encodeTypeCurView = rootView.findViewById(R.id.tv_encode_type_cur);
        netWorkView = rootView.findViewById(R.id.tv_net_work);
        audioTypeView = rootView.findViewById(R.id.tv_audio_type);
        feedBackView = rootView.findViewById(R.id.feed_back);
        dynamicBitRateView = rootView.findViewById(R.id.tv_dynamic_bit_rate);
        ipTypeView = rootView.findViewById(R.id.tv_ip_type);
        ipTypeAbTestView = rootView.findViewById(R.id.tv_ip_type_abtest);
        ipTypeActualView = rootView.findViewById(R.id.tv_ip_type_actual);
        mainThreadPriorityView = rootView.findViewById(R.id.tv_main_thread_priority);
        volumeChangeView = rootView.findViewById(R.id.tv_volumn_change);
        vssMemoryView = rootView.findViewById(R.id.tv_get_vss_memory);
        increaseVssMemoryView = rootView.findViewById(R.id.tv_increase_vss_memory);

        vssMemoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current virtual memory size, logs it and shows it in a toast.
                long vssSize = MemFdInfoUtil.getVssSize();
                MLog.info(TAG, "getVssSize:" + vssSize);
                SingleToastUtil.showToast("当前虚拟内存：" + vssSize);
            }
        });

        increaseVssMemoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allocateVssMemory();
            }
        });

        feedBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the feedback page through ARouter with a preset value for force_jump_page.
                ARouter.getInstance().build("/PersonalCenter/Feedback").withString("force_jump_page", "12;其他问题").navigation(getContext());
            }
        });

        rootView.findViewById(R.id.native_mem_dump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MLog.info(TAG, "show threads ==== " + MemFdInfoUtil.getThreadsInfo());
                // Logs the thread info first, then starts a native memory dump and shows a short
                // toast.
                RecordInfo.dumpNativeMemory();
                Toast.makeText(getContext(), "正在Dump native内存", Toast.LENGTH_SHORT).show();
            }
        });
        volumeChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupMicHandler();
            }
        });
        setupMicHandler();
    }

    /**
     * Each click starts one more thread and requests a 64 × 1024 × 1024 = 67,108,864 byte stack
     * for it.
     */
    private void allocateVssMemory() {
        // 线程以 64M 栈大小常驻，用于增加虚拟内存
        new Thread(null, new Runnable() {
            @Override
            public void run() {
                while (true) {
                }
            }
        }, "Test-VssThread", 64 * 1024 * 1024).start();
        SingleToastUtil.showToast("增加虚拟内存 64M");
    }

    /**
     * Removes any handler this panel registered earlier before making a new one, so the panel
     * keeps at most one mic handler. It also switches the mic on, which releaseMicHandler turns
     * off again.
     */
    private void setupMicHandler() {
        if (micEventHandler != null) {
            MicApiDelegate.getInstance().removeMicEventHandler(micEventHandler);
        }
        micEventHandler =  new MicEventHandlerEx() {
            @Override
            public void onMicState(MicStateInfo info) {
                //Do nothing
            }
            @Override
            public void onMicVolumeChanged(int total, int volume, final int current) {
                // Posting to the view moves the text update onto the UI thread, whatever thread
                // delivers the volume callback.
                volumeChangeView.post(new Runnable() {
                    @Override
                    public void run() {
                        volumeChangeView.setText(String.format(
                                "音量: total: %d, current: %d", total, current));
                    }
                });
            }
            @Override
            public void onMicStateChanged(int state) {
            }
            @Override
            public void onAudioCaptured(AudioMicCaptureDataInfo captureAudioBufferInfo) {
            }
        };
        MicApiDelegate.getInstance().setMicEnabled(true);
            if (micEventHandler != null) {
                MicApiDelegate.getInstance().addMicEventHandler(micEventHandler);
            }
    }

    /**
     * Lazily creates one main-looper handler shared by addToStage, setTextSafe and
     * reportMainThreadPriority.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void initNetworkListeners() {
        // Shows the IP type reported by the network stack check each time it changes.
        NetStackCheck.INSTANCE.addListener(new NetStackCheck.NetStatusUpdateListener() {
            @Override
            public void onNetStatusChanged(CommonUtilsKt.IP ip) {
                setTextSafe(ipTypeView, "当前网络ip类型：" + ip);
            }
        });

        // Subscribing to a BehaviorSubject delivers its latest value at once, so the AB line fills
        // in without waiting for a change. The subscription is kept in disposables so detach can
        // end it.
        Disposable disposable = IpV6AbTest.getInstance().getAbValueBehaviorSubject()
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer abValue) throws Exception {
                        String value;
                        // null or −1 shows not hit, 1 the ipv6 experiment group, and 2 the ipv4
                        // control group. Any other value, for example 3, shows unknown.
                        if (abValue == null || abValue == -1) {
                            value = "未命中";
                        } else if (abValue == 1) {
                            value = "命中实验组(ipv6)";
                        } else if (abValue == 2) {
                            value = "命中对照组(ipv4)";
                        } else {
                            value = "未知";
                        }
                        setTextSafe(ipTypeAbTestView, "IPV6 ABTest 实验值：" + value);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Only state 2 is handled; it writes success, the current uid with top and sub channel ids,
     * and the configured beauty level. Any other state leaves the panel text unchanged.
     */
    public void onPublishStateChanged(int state) {
        if (state == 2) {
            setTextSafe(publishStateView, "publish state：success!");
            long uid = LoginUtil.getCurrentUid();
            ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
            String channelStr = "当前 uid:" + uid + ", sid:" + info.topSid + ",ssid:" + info.subSid;
            setTextSafe(channelInfoView, channelStr);

            MobileLiveConfigData liveConfigData = Publess.of(MobileLiveConfigData.class).getData();
            setTextSafe(beautyLevelView, "BeautyLevel:" + liveConfigData.beautifyLevel);
        }
    }

    /**
     * The config argument is not read; the configured encoder type is fetched from the publish
     * wrapper and written to the server row.
     */
    @Override
    public void onLiveConfigUpdate(LiveConfig config) {
        showSrvEncodeType(PublishStreamApiDelegate.getInstance().getVideoEncoderType());
    }

    public void onStartPublish(int subChl) {
    }

    public void onStopPublish(int subChl) {
    }

    /**
     * Turns the stream type code into a label. For example, 2 gives Video, −1 gives Unknown, and
     * an unlisted code such as 4 keeps the default Empty.
     */
    public void onPublishFailed(int streamType, int errorCode, String errorReason) {
        String streamTypeStr = "Empty";
        switch (streamType) {
            case 3:
                streamTypeStr = "Group";
                break;
            case 2:
                streamTypeStr = "Video";
                break;
            case 1:
                streamTypeStr = "Audio";
                break;
            case 5:
                streamTypeStr = "BcAudio";
                break;
            case -1:
                streamTypeStr = "Unknown";
            default:
        }

        // For example, streamType 2, code 5 and message x give "publish state：fail!
        // streamType:Video, code:5, message:x".
        String state = String.format("publish state：fail! streamType:%s, code:%d, message:%s", streamTypeStr, errorCode, errorReason);
        setTextSafe(publishStateView, state);
    }

    /**
     * A null view is ignored, which covers callbacks that arrive before createContentView has
     * looked the views up. On the main looper the text is set at once. From other threads it is
     * posted to the main handler, so it appears after the current call returns, and posted updates
     * apply in the order they were posted.
     */
    private void setTextSafe(final TextView tv, final String s) {
        if (tv == null) {
            return;
        }
        if (looper == Looper.myLooper()) {
            tv.setText(s);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(s);
                }
            });
        }
    }

    /**
     * Current rows come from encoded size and sent bitrate and frame rate. Server rows come from
     * the configured values. The suggested bitrate comes from the target bitrate.
     */
    public void onLocalVideoStats(YLKLocalVideoStats localVideoStats) {
        showCurSize(localVideoStats.encodedFrameWidth, localVideoStats.encodedFrameHeight);
        showCurBitrate(localVideoStats.sentBitrate);
        showCurFrameRate(localVideoStats.sentFrameRate);

        showSrvSize(localVideoStats.configWidth, localVideoStats.configHeight);
        showSrvBitrate(localVideoStats.configBitRate);
        showSrvFrameRate(localVideoStats.configFrameRate);

        showSuggestBitrate(localVideoStats.targetBitRate);

        reportMainThreadPriority();
    }

    /**
     * The log line records the priority of whichever thread called in. The displayed value is read
     * on the main thread, directly or inside the posted runnable, so the panel shows the main
     * thread's priority.
     */
    private void reportMainThreadPriority() {
        MLog.infoTagged("MobileLiveVideoControlFlowComponent", "setMainThreadPriority: %d", Thread.currentThread().getPriority());
        if (looper == Looper.myLooper()) {
            String info = String.format(Locale.getDefault(), "main thread priority:%d", Thread.currentThread().getPriority());
            setTextSafe(mainThreadPriorityView, info);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    String info = String.format(Locale.getDefault(), "main thread priority:%d", Thread.currentThread().getPriority());
                    setTextSafe(mainThreadPriorityView, info);
                }
            });
        }

    }

    /**
     * These remaining publisher callbacks have empty bodies and change nothing on the panel.
     */
    public void onLinkSuggestContinue(int onLinkSuggestContinue) {

    }

    public void onNetworkLevel(int networkLevel) {

    }

    public void onNetworkQuality(int uplinkQuality, int downlinkQuality) {

    }

    public void onUplinkLossAndRtt(int uplinkLossRate, int uplinkRtt) {
        showLossAndRtt(uplinkLossRate, uplinkRtt);
    }

    public void onVideoEncoderType(VideoEncoderType videoEncoderType) {
        showCurEncodeType(videoEncoderType);
    }

    public void onPublishError(int error) {
    }

    public void onStreamError(int error) {
    }

    public void onPublishInterrupted(int reason) {
    }

    public void onPublishAudioParams(int audioConfigValue, String setPublishAudioParams) {
        MLog.info(TAG, "onPublishAudioParams = " + setPublishAudioParams + ",thunderProfile=" + audioConfigValue);
        // Shows the parameter string and the profile value on two lines in the audio row.
        setTextSafe(audioTypeView, "音频类型: " + setPublishAudioParams + "\n thunder_audio_config: " + audioConfigValue);
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    public void onPublishCode(int code, int subCode) {
    }

    public void onMixStateChanged(boolean interrupt, int mixState, int errorCode) {
    }

    public void onPublishPts(long pts, int streamType) {
    }

    public void onPublisherLag(OnPublisherLag pubLagInfo) {
    }

    private void showLossAndRtt(int lossRate, int rtt) {
        // For example, loss 3 and rtt 45 give "丢包率:3%,  rtt:45ms"; both values are shown as
        // received, with no conversion.
        String text = "丢包率:" + lossRate + "%,  rtt:" + rtt + "ms";
        setTextSafe(netWorkView, text);
    }

    private void showCurSize(int width, int height) {
        String text = String.format(Locale.getDefault(), "width*height:%d*%d", width, height);
        setTextSafe(widthHeightCurView, text);
    }

    private void showSrvSize(int width, int height) {
        String text = String.format(Locale.getDefault(), "width*height:%d*%d", width, height);
        setTextSafe(widthHeightSrvView, text);
    }

    private void showCurBitrate(int bitrate) {
        // The number is printed unchanged with a K suffix; no unit conversion is done.
        String text = String.format(Locale.getDefault(), "bitrate:%dK", bitrate);
        setTextSafe(bitrateCurView, text);
    }

    private void showSrvBitrate(int bitrate) {
        String text = String.format(Locale.getDefault(), "bitrate:%dK", bitrate);
        setTextSafe(bitrateSrvView, text);
    }

    private void showCurFrameRate(int frameRate) {
        String text = String.format(Locale.getDefault(), "frameRate:%d", frameRate);
        setTextSafe(frameRateCurView, text);
    }

    private void showSrvFrameRate(int frameRate) {
        String text = String.format(Locale.getDefault(), "frameRate:%d", frameRate);
        setTextSafe(frameRateSrvView, text);
    }

    private void showCurEncodeType(VideoEncoderType encodeType) {
        // A null encoder type prints as the text null instead of throwing.
        String text = String.format(Locale.getDefault(), "encodeType:%s", encodeType == null ? "null" : encodeType);
        setTextSafe(encodeTypeCurView, text);
    }

    private void showSrvEncodeType(VideoEncoderType encodeType) {
        String text = String.format(Locale.getDefault(), "encodeType:%s", encodeType == null ? "null" : encodeType);
        setTextSafe(encodeTypeSrvView, text);
    }

    /**
     * 展示建议调整的码率
     */
    private void showSuggestBitrate(int bitrate) {
        String text = String.format(Locale.getDefault(), "suggest bitrate:%dK", bitrate);
        setTextSafe(dynamicBitRateView, text);
    }

    /**
     * When enabled, the panel is removed and added again so each join starts from a fresh window
     * and fresh listeners. When disabled, it is only removed.
     */
    public void onChannelJoined(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        MLog.info(TAG, "onJoinChannelProgress");
        boolean shouldShow = isShowEnabled();
        if (shouldShow) {
            MLog.info(TAG, "onJoinChannelProgress: shouldShow");
            removeFromStage();
            addToStage();
        } else {
            MLog.info(TAG, "onJoinChannelProgress: not shouldShow");
            removeFromStage();
        }
    }

    public void onChannelLeft(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        MLog.info(TAG, "leaveCurrentChannel");
        removeFromStage();
    }

    /**
     * Nulling the field means a later setupMicHandler does not try to remove a handler that is
     * already gone.
     */
    private void releaseMicHandler() {
        MicApiDelegate.getInstance().setMicEnabled(false);
        if (micEventHandler != null) {
            MicApiDelegate.getInstance().removeMicEventHandler(micEventHandler);
            micEventHandler = null;
        }
    }
    /**
     * Server IP type 1 shows ipv4 and 2 shows ipv6. Any other value is appended to the unknown
     * label, for example 0 gives 未知0. A null info is ignored.
     */
    @Override
    public void onAnchorSysIpInfo(PlayerMessageObj.AnchorSysIpInfo anchorSysIpInfo) {
        if (anchorSysIpInfo == null) {
            return;
        }
        String ipType;
        switch (anchorSysIpInfo.serverIpType) {
            case 1:
                ipType = "ipv4";
                break;
            case 2:
                ipType = "ipv6";
                break;
            default:
                ipType = "未知" + anchorSysIpInfo.serverIpType;
                break;
        }
        setTextSafe(ipTypeActualView,  "thunder ip 类型: " + ipType);
    }

    @Override
    public void onCdnIpInfo(ILivePlayer iLivePlayer, PlayerMessageObj.CdnIpInfo cdnIpInfo) {
    }

    @Override
    public void onSwitchQualityFail() {
    }

    @Override
    public void onCdnPlayerLineDebugInfo(ILivePlayer iLivePlayer, PlayerMessageObj.CdnPlayLineInfo cdnPlayLineInfo) {
    }
}
