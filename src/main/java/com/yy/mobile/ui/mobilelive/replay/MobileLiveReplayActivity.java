/*
 * Runs playback of a recorded mobile live session. onCreate builds the views, touch control and
 * watermark, then loadReplayIntent reads the replay extras, builds a component template and asks
 * the server for the live-set record. The asynchronous response reaches onGetLiveSetRecord, which
 * installs ReplayVideoFragment, hands it to the control behavior and starts playback through
 * IMobileLiveReplayCore. Bus events delivered by the generated binder toggle the progress layout,
 * hide the loading view or clear the template. componentRoot and templateCleared are shared by all
 * these paths, so clearing, rebuilding and destroying must keep them in step; onNewIntent reruns
 * the whole load for a new replay.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.loading.ILoadingDiversity;
import com.duowan.mobile.basemedia.watchlive.activity.BasePluginEntLiveActivity;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_plugin_ent_live_client;
import com.duowan.mobile.entlive.events.IMobileLiveClient_onGetLiveSetRecord_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_onTouchPublicChat_EventArgs;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.transform.YYBitmapTransformation;
import com.yy.mobile.imageloader.transform.YYBlurBitmapTransformation;
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.SwipeContentView;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.mobilelive.replay.bean.event.HideLoadingViewEvent;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayControlFragment_onClickClose_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_VideoAreaClick_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.indulge.ReplayIndulgeContainer;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainer;
import com.yy.mobile.ui.plugincenter.PluginPropertyFactory;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.TouchInterceptRelativeLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.transvod.preference.OnSubprocessCrashListener;
import com.yy.transvod.preference.Preference;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.mobilelive.IMobileLiveReplayCore;
import com.garvato.core.mobilelive.MobileLiveProtocol;
import com.garvato.core.networkenv.INetworkEnvTipsCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.liveapi.configs.WaterMarkConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileLiveReplayActivity extends BasePluginEntLiveActivity implements View.OnClickListener, ReplayControlFragmentEvents, IReplayTouchControlInterface {
    public static final String TAG = "MobileLiveReplayActivity";
    public SwipeContentView swipeContentView;
    public ComponentsMaker componentsMaker = null;
    public ReplayVideoFragment replayVideoFragment;
    /**
     * Tag given to the video fragment when it replaces the contents of the replay video container.
     */
    public static final String REPLAY_VIDEO_FRAGMENT_TAG = "mobile_replay_video_component";
    public RecycleImageView backgroundImage = null;
    public String replayImgUrl;
    public String replayUrl;
    public String replayId;
    /**
     * Must be greater than zero or loadReplayIntent finishes the activity; it is also sent with
     * the viewing statistic in onDestroy.
     */
    public long replayUid;
    public static final String EXTRA_REPLAY_TYPE = "data_replay_type";
    /**
     * Read from the "data_replay_type" extra and passed to setPlaySpeed, both while loading and
     * again after startReplay.
     */
    public int replayType = 0;
    /**
     * Set in onCreate; onDestroy sends the viewing statistic only when this is positive and
     * earlier than the current time.
     */
    public long startTimeMillis = 0;

    public IComponentRoot componentRoot;
    public TouchInterceptRelativeLayout touchInterceptLayout;
    public ReplayTouchControl replayTouchControl;
    public ImageView waterMarkView;
    /**
     * Keeps componentRoot.clear() to at most one call per template; loadReplayIntent resets it
     * whenever a new template is built.
     */
    public boolean templateCleared;
    public ImageView loadingImage;
    public TextView loadingText;
    public DialogLinkManager linkDialogManager;
    public RelativeLayout loadLiveStreamLayout;
    public ImageView screenElementsButton;

    /**
     * Idempotent. It is reached from the control-close event, onReplayControlEvent, a reload and
     * onDestroy, and only the first call after a template is built clears it.
     */
    private void clearCurrentTemplate() {
        MLog.error(TAG, "clearCurrentTemplate, mCurrentTemplate is null:%b, mHasClearCurrentTemplate:%b", componentRoot == null, templateCleared);
        if (componentRoot != null && !templateCleared) {
            componentRoot.clear();
            templateCleared = true;
        }
    }

    private int getScreenWidth() {
        if (checkActivityValid()) {
            return ResolutionUtils.getScreenWidth(this);
        }
        // Falls back to 0 when checkActivityValid fails.
        return 0;
    }

    private void clearPluginProperty() {
        PluginPropertyFactory.getInstance().applyDefaultProperties();
    }

    /**
     * Resets plugin properties to their defaults before building the root. The root uses the
     * ComponentsMaker created in onCreate, so it must run after that. The container chosen for
     * R.id.channel_template depends on whether the store state reports young module:
     * ReplayIndulgeContainer if so, otherwise ReplayContainer.
     */
    private void initTemplate() {
        clearPluginProperty();
        IComponentRoot mobileLiveTemplate = new ComponentRoot<>(this, componentsMaker);
        YYState yyState = YYStore.INSTANCE.getState();
        if (yyState != null && yyState.isYoungModule()) {
            MLog.info(TAG, "initTemplate: young module");
            mobileLiveTemplate.applyContainer(R.id.channel_template, new ReplayIndulgeContainer());
        } else {
            MLog.info(TAG, "initTemplate: not young module");
            mobileLiveTemplate.applyContainer(R.id.channel_template, new ReplayContainer());
        }
        componentRoot = mobileLiveTemplate;
    }

    /**
     * Paints a radial gradient from mid grey to near black whose radius is the default image
     * width. It dereferences loadLiveStreamLayout, so onCreate calls it only after that view is
     * found.
     */
    private void initBackground() {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xff555555, 0xff1a1a1a});
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setGradientRadius(ImageConfig.defaultConfig().getImageSize().getWidth());
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            loadLiveStreamLayout.setBackground(gd);
        } else {
            loadLiveStreamLayout.setBackgroundDrawable(gd);
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy. On a player subprocess crash it shows one
     * OK dialog whose button closes the activity. Validity is checked again in onOk because the
     * user may press it after the activity has already become invalid.
     */
    public OnSubprocessCrashListener crashListener = new OnSubprocessCrashListener() {
        @Override
        public void onSubprocessCrash(String maskedProcessMode, boolean preempted, HashMap<String, String> context) {
            MLog.info(TAG, "[dev][crashListener][多进程崩溃]");
            if (!checkActivityValid()) {
                return;
            }
            getLinkDialogManager().showDialog(new OkDialog("加载失败，请关闭后重新进入", new OkDialogListener() {
                @Override
                public void onOk() {
                    if (checkActivityValid()) {
                        finish();
                    }
                }
            }));
        }
    };

    /**
     * When the network is unavailable, this shows a toast and returns without a request, so
     * onGetLiveSetRecord is not called for this load.
     */
    private void queryLiveSetRecord(String programId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT).show();
            return;
        }

        MobileLiveProtocol.QueryLiveSetRecordReq queryLiveSetRecordReq = new MobileLiveProtocol.QueryLiveSetRecordReq();
        queryLiveSetRecordReq.programId = programId;

        // The response is observed on the main thread because onGetLiveSetRecord touches views and
        // fragments. A failure is mapped to result -1 with no records, which takes the "result not
        // 0" path and finishes the activity.
        CoreFactory.getEntCore().send(MobileLiveProtocol.QueryLiveSetRecordRsp.class, queryLiveSetRecordReq, new DefaultEntRetryPolicy(5000, 0, 0.5f, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileLiveProtocol.QueryLiveSetRecordRsp>() {
                    @Override
                    public void accept(MobileLiveProtocol.QueryLiveSetRecordRsp queryLiveSetRecordRsp) throws Exception {
                        onGetLiveSetRecord(new IMobileLiveClient_onGetLiveSetRecord_EventArgs(queryLiveSetRecordRsp.ret.intValue(), queryLiveSetRecordRsp.recordList));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onGetLiveSetRecord(new IMobileLiveClient_onGetLiveSetRecord_EventArgs(-1, null));
                    }
                });
    }

    @Override
    public void onReplayControlEvent() {
        clearCurrentTemplate();
    }

    /**
     * Order matters: the old template is cleared and dropped, and the flag is reset, before a new
     * one is built, so the next clear applies to the new root. A missing or empty replay id, or a
     * uid of 0 or less, finishes the activity before any template is built. For example,
     * data_replay_uid absent gives 0 and finishes. The play speed is still set first.
     */
    public void loadReplayIntent() {
        CoreFactory.getCore(INetworkEnvTipsCore.class).onSmallVideoStateChanged(null);
        clearCurrentTemplate();
        componentRoot = null;
        templateCleared = false;
        if (getIntent() != null) {
            replayId = getIntent().getStringExtra("data_replay_id");
            replayUrl = getIntent().getStringExtra("data_replay_url");
            replayImgUrl = getIntent().getStringExtra("data_replay_imgurl");
            replayUid = getIntent().getLongExtra("data_replay_uid", 0);
            replayType = getIntent().getIntExtra("data_replay_type", 0);
            CoreFactory.getCore(IMobileLiveReplayCore.class).setPlaySpeed(replayType);
            MLog.info(TAG, "MobileLiveReplayActivity mReplayId=" + replayId + " uid=" + replayUid + " mPlayUrl=" + replayUrl + " mImgUrl=" + replayImgUrl +
                    " , mReplayType = " + replayType);
            if (replayId == null || replayId.length() <= 0 || replayUid <= 0) {
                finish();
                return;
            }

            initTemplate();

            // Looked up on every load, so a reload through onNewIntent reuses the same view.
            backgroundImage = findViewById(R.id.iv_background);

            findViewById(R.id.btn_leave_mobile_live_loading).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MLog.info(TAG, "click exist finish");
                    MobileLiveReplayActivity.this.finish();
                }
            });

            // The request is sent before the blurred background is loaded. The blur from the extra
            // URL appears at once, and onGetLiveSetRecord may load it again or fall back to the
            // record's image_url.
            queryLiveSetRecord(replayId);

            if (replayImgUrl != null && replayImgUrl.length() > 0 && backgroundImage != null) {
                // Blurs the cover image with radius 20 into the background view.
                ImageLoader.Builder.newBuilder(backgroundImage, replayImgUrl).transform(
                        new YYBitmapTransformation[]{new YYBlurBitmapTransformation(20.0F)}).build();
            }
        } else {
            MLog.info(TAG, "intent is null ,finish");
            finish();
        }
    }

    /**
     * Does nothing when there is no template, such as after onDestroy, or when the root has no
     * ReplayControlComponentBehavior.
     */
    public void toggleProgressLayout() {
        if (componentRoot != null) {
            if (componentRoot.getComponentBehavior(ReplayControlComponentBehavior.class) != null) {
                componentRoot.getComponentBehavior(ReplayControlComponentBehavior.class).changProgressLayoutVisibility();
            }

            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "IPublicChatBroadcastClient:onTouchPublicChat ");
            }

        }
    }

    /**
     * Created lazily on first use, so the crash dialog gets a manager even if nothing else asked
     * for one.
     */
    public DialogLinkManager getLinkDialogManager() {
        if (linkDialogManager == null) {
            linkDialogManager = new DialogLinkManager(this);
        }
        return linkDialogManager;
    }

    @Override
    public void onClick(View v) {
        // Only the show-screen-elements button is handled. The screen is cleared through the core,
        // then onTouchControlShow hides the button itself.
        if (v == screenElementsButton) {
            CoreFactory.getCore(IBasicFunctionCore.class).clearScreen();
            onTouchControlShow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set before super.onCreate and before the content view is
        // attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_replay_component_structure);

        startTimeMillis = System.currentTimeMillis();
        // Removes the window background so that only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        // Must exist before loadReplayIntent, because initTemplate passes it to ComponentRoot.
        componentsMaker = new ComponentsMaker(new ComponentsFactoryIpml_plugin_ent_live_client());
        swipeContentView = findViewById(R.id.swipe_loading);
        swipeContentView.setDirection(SwipeContentView.Direction.LEFT);
        // Only a confirmed single tap on the swipe view acts; see gestureListener.
        swipeContentView.setDoubleTapListener(gestureListener);
        touchInterceptLayout = findViewById(R.id.channel_template);
        replayTouchControl = new ReplayTouchControl(this, swipeContentView, touchInterceptLayout);
        replayTouchControl.setControlInterface(this);

        waterMarkView = findViewById(R.id.yy_water_mark_view);
        WaterMarkConfig waterMarkConfig = Publess.of(WaterMarkConfig.class).getData();
        // The watermark is shown only when the config enables it for the audience.
        if (waterMarkConfig.isEnableAudience()) {
            waterMarkView.setVisibility(View.VISIBLE);
        } else {
            waterMarkView.setVisibility(View.GONE);
        }

        // The replay request goes out here and its response is asynchronous, so the loading views
        // set up below are ready before onGetLiveSetRecord can run.
        loadReplayIntent();
        loadingImage = findViewById(R.id.videoloading);
        loadingText = findViewById(R.id.loading_txt);
        loadingText.setText(CoreFactory.getCore(ILoadingDiversity.class).getLoadingTip());
        loadingImage.setImageResource(R.drawable.mediavideobase_progress_drawable_new);
        if (loadingImage != null) {
            Drawable drawable = loadingImage.getDrawable();
            // Starts the progress animation only if the drawable is an AnimationDrawable that is
            // not already running; setVisible(true, true) restarts it from its first frame.
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                if (!animationDrawable.isRunning()) {
                    drawable.setVisible(true, true);
                    animationDrawable.start();
                }
            }
        }

        screenElementsButton = findViewById(R.id.img_show_screen_elements);
        if (null != screenElementsButton) {
            screenElementsButton.setOnClickListener(MobileLiveReplayActivity.this);
        }

        loadLiveStreamLayout = findViewById(R.id.rl_load_live_stream);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "mRlLoadLiveStreamLayout = " + loadLiveStreamLayout.toString());
        }
        initBackground();

        // Paired with the removal at the end of onDestroy.
        Preference.addCrashListener(crashListener);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);

    }

    /**
     * After super, this clears the template and releases the touch control, then sends a viewing
     * statistic. In it, key1 is the replay id, key2 and key3 are the start and end times in whole
     * seconds, key4 is the entry path when that extra is present, and key5 is the uid. For
     * example, 125900 ms becomes "125".
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        clearCurrentTemplate();

        if (replayTouchControl != null) {
            replayTouchControl.onDestroy();
        }

        if (startTimeMillis > 0 && System.currentTimeMillis() > startTimeMillis) {
            Property property = new Property();
            property.putString("key1", replayId);
            property.putString("key2", (startTimeMillis / 1000) + "");
            property.putString("key3", (System.currentTimeMillis() / 1000) + "");

            if (getIntent().hasExtra("to_mobile_live_replay_path")) {
                int fromWhere = getIntent().getIntExtra("to_mobile_live_replay_path", 0);

                property.putString("key4", "" + fromWhere);
            }
            property.putString("key5", String.valueOf(replayUid));

            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50403",
                    "0001", property);
        }
        // Dropping the root makes later toggleProgressLayout and onGetLiveSetRecord calls return
        // early.
        componentRoot = null;
        Preference.removeCrashListener(crashListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent must come first so that loadReplayIntent reads the new extras rather than the
        // old ones.
        setIntent(intent);
        loadReplayIntent();
        super.onNewIntent(intent);
    }

    /**
     * Appends one dot every 333 ms and resets to the fixed three-character text once the text
     * reaches six characters, giving 3, 4, 5, 6, then 3 again. It stops rescheduling as soon as
     * the loading layout is no longer visible or a view is missing.
     */
    public final Runnable loadingDotsRunnable = new Runnable() {

        @Override
        public void run() {
            if (loadingText == null || loadLiveStreamLayout == null || loadLiveStreamLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            if (loadingText.getText().length() < 6) {
                loadingText.setText(String.format("%s.", loadingText.getText()));
            } else {
                loadingText.setText("加载中");
            }
            getHandler().postDelayed(this, 333);
        }
    };

    @Override
    public void onTouchControlShow() {
        if (null != screenElementsButton) {
            screenElementsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchControlHide() {
        if (null != screenElementsButton) {
            screenElementsButton.setVisibility(View.VISIBLE);
        }
    }

    public void onVideoAreaClick(ReplayVideoFragment_VideoAreaClick_EventArgs eventArgs) {
        toggleProgressLayout();
    }

    /**
     * Hiding this layout also stops the dots runnable on its next tick.
     */
    public void onHideLoadingView(HideLoadingViewEvent eventArgs) {
        MLog.info(TAG, "[receiveHideLoadingViewEventArgs]");
        loadLiveStreamLayout.setVisibility(View.GONE);
    }

    public void onReplayControlClose(ReplayControlFragment_onClickClose_EventArgs eventArgs) {
        clearCurrentTemplate();
    }

    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) {
        CoreFactory.getCore(INetworkEnvTipsCore.class).onSmallVideoStateChanged(eventArgs);
    }

    public void onPublicChatTouch(IPublicChatBroadcastClient_onTouchPublicChat_EventArgs eventArgs) {
        toggleProgressLayout();

    }

    /**
     * It returns silently when the app is not in the foreground, the activity is invalid or there
     * is no template. A nonzero result, including the -1 from a failed request, shows a toast and
     * finishes, and so does an empty or null record list. Otherwise the first record drives
     * playback.
     */
    public void onGetLiveSetRecord(IMobileLiveClient_onGetLiveSetRecord_EventArgs eventArgs) {
        int result = eventArgs.getResult();
        List<Map<String, String>> data = eventArgs.getRecords();
        MLog.info(TAG, "onGetLiveSetRecord result=" + result + " data=" + data);
        if (!BasePluginEntLiveActivity.getForegroundActive()) {
            MLog.info(TAG, "onGetLiveSetRecord isForeground = false");
            return;
        }
        if (!checkActivityValid() || componentRoot == null) {
            MLog.info(TAG, "onGetLiveSetRecord activity not valid");
            return;
        }

        if (result != 0) {
            SingleToastUtil.showToast("当前网络不给力，请检查你的网络设置");
            MLog.info(TAG, "result is not 0 finish");
            finish();
            return;
        }

        if (data != null && data.size() > 0) {
            String imgUrl = null;

            // The extra's image URL takes priority over the record's image_url; the chosen URL is
            // also passed to the fragment.
            if (replayImgUrl != null && replayImgUrl.length() > 0) {
                imgUrl = replayImgUrl;
            } else {
                imgUrl = data.get(0).get("image_url");
            }

            if (imgUrl != null && imgUrl.length() > 0 && backgroundImage != null) {
                ImageLoader.Builder.newBuilder(backgroundImage, imgUrl).transform(
                        new YYBitmapTransformation[]{new YYBlurBitmapTransformation(20.0F)}).build();
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            replayVideoFragment = ReplayVideoFragment.newInstance(data, imgUrl, replayId);
            fragmentTransaction.replace(R.id.basic_replay_video_component, replayVideoFragment, REPLAY_VIDEO_FRAGMENT_TAG);
            // commitAllowingStateLoss lets the replace go through even after state is saved.
            // executePendingTransactions applies it at once, so the fragment is attached before it
            // is handed to the control behavior.
            fragmentTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();

            if (componentRoot.getComponentBehavior(ReplayControlComponentBehavior.class) != null) {
                componentRoot.getComponentBehavior(ReplayControlComponentBehavior.class).setVideoPlayComponentProxy(replayVideoFragment);
            }

            // If the first record lacks cid, sid or t_begin, playback starts with zero ids and
            // time, flow flag 0 and viewer count -1.
            if (data.size() == 0 || data.get(0) == null ||
                    !data.get(0).containsKey("cid") || !data.get(0).containsKey("sid") || !data.get(0).containsKey("t_begin")) {
                CoreFactory.getCore(IMobileLiveReplayCore.class).startReplay(replayId, 0, 0, 0, 0, -1);
                CoreFactory.getCore(IMobileLiveReplayCore.class).setPlaySpeed(replayType);
            } else {
                // safeParseLong is used for the record values because they arrive as strings.
                long cid = StringUtils.safeParseLong(data.get(0).get("cid"));
                long sid = StringUtils.safeParseLong(data.get(0).get("sid"));
                long beginTime = StringUtils.safeParseLong(data.get(0).get("t_begin"));
                int flowFlag = 0;
                long exViewer = -1L; // 没传就用默认值-1
                if (data.get(0).containsKey("flowflag")) {
                    flowFlag = StringUtils.safeParseInt(data.get(0).get("flowflag"));
                }
                // The viewer count is the sum of both fields only when both keys exist. For
                // example, "10" and "5" give 15, and if either is missing it stays -1.
                if (data.get(0).containsKey("ex_viewer") && data.get(0).containsKey("ex_record_viewer")) {
                    exViewer = StringUtils.safeParseLong(data.get(0).get("ex_viewer")) + StringUtils.safeParseLong(data.get(0).get("ex_record_viewer"));
                }
                CoreFactory.getCore(IMobileLiveReplayCore.class).startReplay(replayId, cid, sid, beginTime, flowFlag, exViewer);
                // The speed is set again after startReplay, with the same replayType used at load.
                CoreFactory.getCore(IMobileLiveReplayCore.class).setPlaySpeed(replayType);
            }

        } else {
            SingleToastUtil.showToast("该视频已删除");
            MLog.info(TAG, "data is empty finish");
            finish();
        }
    }

    @Override
    public boolean handleStatusBar() {
        return true;
    }

    /**
     * Only a confirmed single tap has an effect, toggling the progress layout. The other callbacks
     * just log and return the default result.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onContextClick(MotionEvent e) {
            MLog.info(TAG, "onContextClick");
            return super.onContextClick(e);
        }

        public boolean onDoubleTap(MotionEvent e) {
            MLog.info(TAG, "onDoubleTap");
            return super.onDoubleTap(e);
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            MLog.info(TAG, "onDoubleTapEvent");
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            MLog.info(TAG, "onSingleTapConfirmed");
            toggleProgressLayout();
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * Created once and reused across binds; the binder's own flag keeps a repeated onEventBind
     * from subscribing twice.
     */
    public EventBinder eventBinder21;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder21 == null) {
            eventBinder21 = new MobileLiveReplayActivity$$EventBinder();
        }
        eventBinder21.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Skipped when bind never ran, because then no binder exists.
        super.onEventUnBind();
        if (eventBinder21 != null) {
            eventBinder21.unBindEvent();
        }
    }
}
