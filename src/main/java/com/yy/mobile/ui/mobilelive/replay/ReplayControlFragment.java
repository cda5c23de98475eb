/*
 * Drives the on-screen controls of a replay player: play/pause, a seek bar with highlight points,
 * time labels, the orientation toggle, leave, share and report or delete. onCreateView finds the
 * views and attaches the click and seek listeners. Player state arrives as bus events that
 * ReplayControlFragment$$EventBinder passes to the public on… handlers once onEventBind has run.
 * Playback commands go to a ReplayVideoComponentProxy supplied through setVideoPlayComponentProxy,
 * and most paths check it for null first. The progress layout hides itself through Runnables
 * posted on the component handler, and share() fills the share text fields, which
 * onShareLanguagePersonalInfo can later overwrite.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.activity.BasePluginEntLiveActivity;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPause_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.duowan.mobile.livebasebiz.utils.StringUtil;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReportFinish_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReport_EventArgs;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplaySuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.share.BaseCopyClickListener;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.ShareModuleUtils;
import com.yy.mobile.ui.basicfunction.ShareUtil;
import com.yy.mobile.ui.basicfunction.report.ReplayReportModule;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.mobilelive.BaseShareComponentConfig;
import com.yy.mobile.ui.mobilelive.component.ReplayAnchorInfoComponent;
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayWonderfulInfo;
import com.yy.mobile.ui.mobilelive.replay.widget.ReplayPointSeekBar;
import com.yy.mobile.ui.mobilelive.replay.widget.ReplayWithPointSeekBar;
import com.yy.mobile.ui.mobilelive.replay.widget.ReplayWonderfulPointPopupWindow;
import com.yy.mobile.ui.utils.DurationUtils;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.mobilelive.IAudienceSimulation;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.moment.MomentInfo;
import com.garvato.core.share.IShareTextConfigurationCore;
import com.garvato.core.share.ShareInfo;
import com.garvato.core.share.ShareLanguagePersonalInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述  : 回放控制栏
 */
public class ReplayControlFragment extends Component implements ReplayControlComponentBehavior {
    public static final String TAG = "ReplayControlFragment";

    public View rootView;
    public View progressLayout;
    public ImageView playPauseButton;
    public ImageView shareButton;
    public TextView restTimeView;
    public TextView playTimeView;
    public ReplayWithPointSeekBar pointSeekBar;
    public SeekBar seekBar;
    public ImageView orientationButton;
    public View leaveButton;
    /**
     * Created on the first report, then reused for later reports, and destroyed and cleared in
     * onDestroy.
     */
    public ReplayReportModule reportModule;
    public ImageView reportButton;
    /**
     * Set from outside through setVideoPlayComponentProxy and null until then, which is why the
     * click and event handlers test it before use.
     */
    public ReplayVideoComponentProxy videoComponentProxy;

    public EventBinder mEventBinder;

    /**
     * Last play time from onReplayTimeChanged, in seek bar units. replayReport uses it as the
     * capture time.
     */
    public int currentPosition;
    /**
     * Total length taken from the latest playing or time event. It drives setMax and the
     * remaining-time label, and the highlight popup seeks only to targets no larger than it.
     */
    public int duration;
    /**
     * Sent as config_id on shared links. share() sets it from the role, and
     * onShareLanguagePersonalInfo replaces it with the personal config id.
     */
    public int shareConfigId = 0;
    /**
     * Platform code appended to share links. It stays -1 until a target is chosen, becomes 5 for
     * copy-link, and customizeContent sets it for the other platforms.
     */
    public int sharePlatform = -1;
    public String iconUrl;
    public String backupTitle;
    public String programName;
    /**
     * Filled from the replay info's userId in loadProgramInfoFragment. The report button compares
     * it, together with replayUid, against the current uid to decide whether to offer delete
     * instead of report.
     */
    public long replayProgramId = 0L;
    /**
     * One delay, in milliseconds, shared by the progress-layout hide task and the highlight-popup
     * hide task.
     */
    public int hideDelayMillis = 5000;
    public ReplayAnchorInfoComponent anchorInfoComponent;
    /**
     * Owner uid of the replay. It comes first from the intent extra and loadProgramInfoFragment
     * may replace it. It filters user-info events and decides between the anchor and viewer share
     * text.
     */
    public long replayUid;

    /**
     * True until the first playing event arrives; only that first event starts the initial
     * auto-hide countdown.
     */
    public boolean firstPlaying = true;
    public String replayTitle;
    /**
     * Source of the anchor name, the moment uid and the share image. The share click sets it from
     * IUserCore, and a matching onRequestDetailUserInfo event replaces it.
     */
    public UserInfo hostUserInfo;
    public Runnable hideProgressTask;
    public Runnable hideWonderfulTask;
    public ReplayWonderfulPointPopupWindow wonderfulPopupWindow;

    public MediaPlayer shutterSoundPlayer;
    /**
     * Raised after this fragment sends a delete request. onDeleteMobileLiveReplayHistories acts
     * only while it is set and clears it, so results of deletes started elsewhere are ignored.
     */
    public Boolean deleteRequested = false;
    public String replayId;
    public long replaySubSid;
    /**
     * replayTopSid, replaySubSid and replayExtraId are copied on each share click from the replay
     * info's startTime, endTime and extraId, and all three go into the share URL.
     */
    public long replayTopSid;
    public long replayExtraId;

    public String shareHeadline;
    public String shareDesc;
    public String shareSummary;
    /**
     * Channel code used in share statistics. The copy-link click or customizeContent sets it, and
     * onComplete reads it to pick the success event; it starts at "00".
     */
    public String shareChannelCode = "00";

    /**
     * State read from getCurrentPosition when the report dialog opens. Only the value 2 changes
     * the controls, both in replayReport and in replayReportFinish.
     */
    public int playStateBeforeReport;

    /**
     * Highlight details keyed by the point value of a seek bar check point. Clicking a point that
     * has no entry here shows no popup.
     */
    public HashMap<Long, ReplayWonderfulInfo> wonderfulPoints = new HashMap<Long, ReplayWonderfulInfo>();
    /**
     * Read from the data_use_true_uid intent extra, defaulting to true. When false,
     * loadProgramInfoFragment keeps the intent uid instead of taking the uid from the replay info.
     */
    public boolean useTrueUid = true;

    /**
     * Toggles the controls. Hiding also dismisses the highlight popup and cancels the pending
     * hide. Showing restarts the countdown, so the layout disappears again after hideDelayMillis.
     */
    @Override
    public void changProgressLayoutVisibility() {
        if (progressLayout == null) {
            return;
        }
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.INVISIBLE);
            hideReplayWonderfulPointComponent();
            removeHideProgressTask();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            setHideProgressTask();
        }
    }

    private boolean hasNickName() {
        return hostUserInfo != null && !FP.empty(hostUserInfo.nickName);
    }

    /**
     * Prefers reserve1 over nickName and returns the empty string when neither is set or there is
     * no user info, so share text never gets null from here.
     */
    private String getAnchorkName() {
        if (hostUserInfo != null && !FP.empty(hostUserInfo.reserve1)) {
            return hostUserInfo.reserve1;
        } else if (hasNickName()) {
            return hostUserInfo.nickName;
        }
        return "";
    }

    private String getNickName(){
        if (hostUserInfo != null && !FP.empty(hostUserInfo.reserve1)) {
            return hostUserInfo.reserve1;
        } else if (hasNickName()) {
            // Unlike getAnchorkName, this cuts the nickname to at most five characters: a
            // seven-character name keeps its first five. reserve1 is still returned uncut.
            return hostUserInfo.nickName.length()>5 ? hostUserInfo.nickName.substring(0, 5) : hostUserInfo.nickName;
        }
        return "";
    }

    public static ReplayControlFragment newInstance() {
        ReplayControlFragment fragment = new ReplayControlFragment();
        // An empty Bundle is set so the new instance always carries arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the gift config reports version 0, the gift core's buffer is flushed at attach
        // time.
        if (GiftConfigParser.getConfigApi().getConfigVersion() == 0) {
            CoreFactory.getCore(IGiftCore.class).flushBuffer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, including the rotation the orientation button requests,
        // dismisses an open highlight popup.
        hideReplayWonderfulPointComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_mobilelive_replay_newstyle, container, false);


        // Each intent extra is read only if present. Without them replayUid stays 0 and useTrueUid
        // stays true. A uid extra also starts loading the anchor header through updateProgramInfo.
        if (getActivity().getIntent().hasExtra("data_replay_uid")) {
            replayUid = getActivity().getIntent().getLongExtra("data_replay_uid", 0);
            MLog.info(TAG, "mUid=" + replayUid);
            updateProgramInfo(replayUid);
        }

        if (getActivity().getIntent().hasExtra("data_replay_title")) {
            replayTitle = getActivity().getIntent().getStringExtra("data_replay_title");
            MLog.info(TAG, "mMobileLiveTitle=" + replayTitle);
        }

        if (getActivity().getIntent().hasExtra("data_use_true_uid")) {
            useTrueUid = getActivity().getIntent().getBooleanExtra("data_use_true_uid", true);
        }


        playPauseButton = (ImageView) rootView.findViewById(R.id.iv_play);
        shareButton = (ImageView) rootView.findViewById(R.id.iv_share);
        reportButton = (ImageView) rootView.findViewById(R.id.iv_report);
        orientationButton = (ImageView) rootView.findViewById(R.id.btn_change);
        restTimeView = (TextView) rootView.findViewById(R.id.rest_time);
        playTimeView = (TextView) rootView.findViewById(R.id.play_time);
        pointSeekBar = (ReplayWithPointSeekBar) rootView.findViewById(R.id.media_controller_seek_bar);
        // seekBar comes from the point seek bar wrapper when the layout has one, and otherwise
        // from a separate view id.
        if(pointSeekBar != null){
            seekBar = pointSeekBar.getSeekBar();
        }else{
            seekBar = (SeekBar) rootView.findViewById(R.id.media_controller_replay_point_seek_bar);
        }
        leaveButton = rootView.findViewById(R.id.btn_leave);
        progressLayout = rootView.findViewById(R.id.replay_progress_layout);
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A host activity that implements ReplayControlFragmentEvents is notified first,
                // and then the activity is finished.
                if (checkActivityValid() && getActivity() != null) {
                    if (getActivity() instanceof ReplayControlFragmentEvents) {
                        ((ReplayControlFragmentEvents) getActivity()).onReplayControlEvent();
                    }
                    getActivity().finish();
                }
            }
        });


        // Clicking a highlight point opens its popup and sends a click statistic.
        pointSeekBar.setOnPointClickListener(new ReplayWithPointSeekBar.OnPointClickListener() {

            @Override
            public void onPointClick(Float touchX, ReplayPointSeekBar.ReplayCheckPoint checkedPoint, ReplayPointSeekBar seekBar) {
                showReplayWonderfulPointComponent(touchX, checkedPoint);
                MLog.infoTagged(TAG, "click point=%s", checkedPoint);
                CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("50403", "0004");
            }
        });


        // Touching the wrapper pauses the auto-hide while a finger is down and restarts it on
        // release. Returning true consumes every touch on the wrapper itself.
        pointSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    removeHideProgressTask();
                    break;
                case MotionEvent.ACTION_UP:
                    setHideProgressTask();
                    break;
                }
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // While dragging, only the thumb feedback on a ReplayPointSeekBar is updated; no seek
            // happens until onStopTrackingTouch.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar instanceof ReplayPointSeekBar) {
                    ((ReplayPointSeekBar) seekBar).setProgressFormThumbOnTouch(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBar instanceof ReplayPointSeekBar) {
                    ((ReplayPointSeekBar) seekBar).setThumbOnTouch(true);
                }
                removeHideProgressTask();
            }

            // The seek is sent once, on release, with the bar's final progress. setSeekBarProgress
            // also re-arms the auto-hide that onStartTrackingTouch cancelled.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (seekBar instanceof ReplayPointSeekBar) {
                    ((ReplayPointSeekBar) seekBar).setThumbOnTouch(false);
                }
                int progress = seekBar.getProgress();

                MLog.info(TAG, "onStopTrackingTouch  progress =" + progress);
                setSeekBarProgress(progress);

            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {//播放或暂停
            @Override
            public void onClick(View view) {
                try {
                    if (videoComponentProxy != null) {

                        // getCurrentPosition is compared with 2 and the result is passed to
                        // setSeekable. The button icon changes only when a playing or pause event
                        // arrives.
                        boolean playState = videoComponentProxy.getCurrentPosition() == 2;
                        videoComponentProxy.setSeekable(playState);

                    } else {
                        MLog.info(TAG, "[mPlayPauseBtn] mReplayVideoComponentProxy ==null ");
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(TAG, e);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each share click copies fresh replay details from the proxy before share()
                // builds the link. When no user info is cached for replayUid, setUserFlag is
                // called for it.
                if (videoComponentProxy != null) {
                    videoComponentProxy.setControlsVisible(false);
                    hostUserInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(replayUid);
                    if (hostUserInfo == null) {
                        CoreFactory.getCore(IUserCore.class).setUserFlag(replayUid, true);
                    }
                    replayId = videoComponentProxy.getReplayUrlInfo().videoUrl;
                    iconUrl = videoComponentProxy.getReplayUrlInfo().imageUrl;
                    backupTitle = videoComponentProxy.getReplayUrlInfo().title;
                    replayTopSid = videoComponentProxy.getReplayUrlInfo().startTime;
                    replaySubSid = videoComponentProxy.getReplayUrlInfo().endTime;
                    replayExtraId = videoComponentProxy.getReplayUrlInfo().extraId;
                    share(getActivity(), replayId);
                } else {
                    MLog.info(TAG, "[mShareLayout] mReplayVideoComponentProxy ==null ");
                }
            }
        });
        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the orientation opposite to the current one and swaps the icon to
                // match.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    orientationButton.setImageResource(R.drawable.ico_put_away_new);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    orientationButton.setImageResource(R.drawable.ico_full_screen_new);
                }

            }
        });
        // One DialogLinkManager built here serves both the option popup and the delete
        // confirmation it opens.
        final DialogLinkManager dialogLinkManager = new DialogLinkManager(getContext());
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ButtonItem> buttonItemList = new ArrayList<>();
                ButtonItem buttonItem;
                // Delete is offered when the current uid equals either replayUid or
                // replayProgramId; every other user gets the report option.
                if (replayUid != LoginUtil.getCurrentUid() && replayProgramId != LoginUtil.getCurrentUid()) {
                    buttonItem = new ButtonItem(getString(R.string.moment_report), new ButtonItem.OnClickListener() {
                        @Override
                        public void onClick() {
                            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                                Toast.makeText(getContext(), "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // A user who is not logged in gets the activity's login dialog, which
                            // requires the host to be a BasePluginEntLiveActivity. A logged-in
                            // user has the popup closed and pauseLive called.
                            if(!LoginUtil.isLogined()){
                                ((BasePluginEntLiveActivity)getActivity()).showLoginDialog();
                            }else{
                                dialogLinkManager.dismissDialog();
                                CoreFactory.getCore(IMobileLiveCore.class).pauseLive();
                            }
                        }
                    });
                } else {
                    buttonItem = new ButtonItem("删除", new ButtonItem.OnClickListener() {
                        @Override
                        public void onClick() {
                            dialogLinkManager.showDialog(new OkCancelDialog("视频可以积累用户打赏，并且计入主播分成，确定要删除吗？", true, new OkCancelDialogListener() {
                                @Override
                                public void onOk() {
                                    // With no network the delete stops at a toast, and
                                    // deleteRequested stays unchanged.
                                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                                        Toast.makeText(getContext(), "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The delete list holds the replay's videoUrl, or stays empty
                                    // when no proxy is set. deleteRequested is raised after the
                                    // call so the result event is accepted.
                                    List<String> pids = new ArrayList<>();
                                    if (videoComponentProxy != null) {
                                        pids.add(videoComponentProxy.getReplayUrlInfo().videoUrl);
                                    } else {
                                        MLog.info(TAG, "[onOk] mReplayVideoComponentProxy");
                                    }
                                    CoreFactory.getCore(IMobileLiveCore.class).deleteFiles(pids);
                                    deleteRequested = true;

                                }

                                @Override
                                public void onCancel() {

                                }
                            }));
                        }
                    });
                }
                buttonItemList.add(buttonItem);
                dialogLinkManager.showCommonPopupDialog(null, buttonItemList, getString(R.string.str_cancel), true, true);
            }
        });
        return rootView;
    }

    public void onDeleteMobileLiveReplayHistories(IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs args) {
        // Acts only on the result of a delete this fragment started, and clears the flag first. A
        // count of 0 shows success, posts the delete-success event with the videoUrl and finishes
        // the activity. Any other count shows the failure toast.
        if (!checkActivityValid())
            return;
        int code = args.getCount();
        if (!deleteRequested)
            return;
        deleteRequested = false;
        if (code == 0) {
            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            if (videoComponentProxy != null) {
                RxBus.getDefault().post(new IMobileLiveClient_onDeleteMobileLiveReplaySuccess_EventArgs(videoComponentProxy.getReplayUrlInfo().videoUrl));
            }
            if (checkActivityValid() && getActivity() != null) {
                getActivity().finish();
            }

        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.replay_delete_failed_toast_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy");
        // Releases the report module and the shutter player and cleans the audience simulation
        // core. The pending hide runnables are removed earlier, in onDestroyView.
        if (reportModule != null) {
            reportModule.destroy();
            reportModule = null;
        }
        CoreFactory.getCore(IAudienceSimulation.class).clean();
        if (shutterSoundPlayer != null) {
            shutterSoundPlayer.release();
            shutterSoundPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        MLog.info(TAG, "onDestroyView");
        super.onDestroyView();
        // Pending hide tasks are removed together with the view, so neither runs against a
        // torn-down layout.
        removeHideProgressTask();
        removeWonderfulPopupWindowTask();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onReplayNormalEnd(IMobileLiveReplayClient_onReplayNormalEnd_EventArgs event) {
        // End and pause both only restore the play icon. The seek position and time labels keep
        // their last values.
        if (playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.btn_replay_play_selector);
        }
    }

    public void onReplayPause(IMobileLiveReplayClient_onReplayPause_EventArgs event) {
        if (playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.btn_replay_play_selector);
        }
    }

    public void onReplayPlaying(IMobileLiveReplayClient_onReplayPlaying_EventArgs event) {

        // The playing event's state value is taken as the duration and becomes the seek bar max.
        // Only the first such event starts the auto-hide, but every one refreshes the anchor and
        // program ids.
        int duration = event.getState();
        this.duration = duration;
        if (seekBar != null) {
            seekBar.setMax(duration);
        }
        if (playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.btn_replay_pause_selector);
        }
        if (firstPlaying) {
            firstPlaying = false;
            setHideProgressTask();
        }
        loadProgramInfoFragment();
    }


    /**
     * setMax uses the duration stored before this event, then the event's duration is stored for
     * the labels. With a new duration of 90000 and a position of 30000, progress becomes 30000 and
     * formatDuration receives 60 for the remaining label and 30 for elapsed.
     */
    public void onReplayTimeChanged(IMobileLiveReplayClient_onReplayTimeChanged_EventArgs event) {
        event.getUrl();
        int position = event.getPlayTime();
        int bufValue = event.getBufferTime();

        if (seekBar != null) {
            if (seekBar.getMax() != duration) {
                seekBar.setMax(duration);
            }
            seekBar.setProgress(position);
            seekBar.setSecondaryProgress(bufValue);
        }
        currentPosition = position;
        duration = event.getDuration();
        if (seekBar != null) {
            restTimeView.setText("-" + DurationUtils.formatDuration((duration - position) / 1000));
            playTimeView.setText(DurationUtils.formatDuration(position / 1000));
        }
    }

    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs eventArgs) {
        eventArgs.getUid();
        UserInfo result = eventArgs.getUserInfo();
        eventArgs.getSuccess();
        eventArgs.getError();
        // Results for another uid, results with an error and null results are ignored; only a
        // matching success replaces hostUserInfo.
        if (eventArgs.getUid() != replayUid || eventArgs.getError() != null || result == null) {
            return;
        }
        hostUserInfo = result;
    }

    public void onShareLanguagePersonalInfo(IShareTextClient_onShareLanguagePersonalInfo_EventArgs event) {
        ShareLanguagePersonalInfo personalInfo = event.getShareLanguagePersonalInfo();
        // Only content type 2 is used. Null info or any other type leaves the fallback text that
        // share() set.
        if (personalInfo == null || personalInfo.contentType != 2) {
            MLog.info(TAG, "onShareLanguagePersonalInfo personalInfo is null");
            return;
        }
        int shareSceneType;
        // Scene type is 2 when the viewer owns the replay and 1 otherwise, matching the anchor and
        // viewer branches in share().
        if (LoginUtil.getCurrentUid() == replayUid) {
            shareSceneType = 2;
        } else {
            shareSceneType = 1;
        }
        shareConfigId = personalInfo.id;
        ShareInfo shareInfo = ShareModuleUtils.createPersonalShareInfo(shareSceneType, 2, getAnchorkName(), replayTitle, personalInfo);
        if (shareInfo != null) {
            shareDesc = shareInfo.title;
            shareSummary = shareInfo.content;
            shareHeadline = shareInfo.url;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info(TAG, "onStop");
    }

    public void replayReport(IMobileLiveClient_replayReport_EventArgs args) {
        // The screenshot directory sits under the app root. If it cannot be created, the report
        // stops with a toast, before the activity check.
        File externalFile = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath() + "/saved");
        if (!externalFile.exists() && !externalFile.mkdirs()) {
            MLog.error(TAG, "replayReport mkdirs faild");
            toast("举报失败");
            return;
        }
        if (!checkActivityValid()) {
            MLog.error(TAG, "replayReport not checkActivityValid");
            return;
        }
        // The file name carries the current time in milliseconds, so repeated reports write
        // separate PNG files.
        String toPicPath = externalFile.getAbsolutePath() + "/yy_live_" + System.currentTimeMillis() + ".png";
        // prepareSource must succeed for the path before the dialog opens. The module is built
        // once from the intent extras, and later reports only update its capture time with
        // currentPosition.
        if (videoComponentProxy != null && videoComponentProxy.prepareSource(toPicPath)) {
            if (reportModule == null) {
                FragmentActivity activity = getActivity();
                Intent intent = activity.getIntent();
                String title = intent.hasExtra("data_replay_title") ? intent.getStringExtra("data_replay_title") : "";
                long uid = intent.getLongExtra("data_replay_uid", 0);
                String replayId = intent.getStringExtra("data_replay_id");
                reportModule = new ReplayReportModule(activity, title, currentPosition, uid, replayId);
            } else {
                reportModule.setCaptureTime(currentPosition);
            }
            reportModule.showReportDialog(toPicPath);
            // The state is saved after the dialog opens. If it is 2 the controls are hidden, and
            // replayReportFinish reads the same saved value.
            playStateBeforeReport = videoComponentProxy.getCurrentPosition();
            if (playStateBeforeReport == 2) {
                videoComponentProxy.setControlsVisible(false);
            }
        } else {
            toast("举报失败");
        }

    }

    public void replayReportFinish(IMobileLiveClient_replayReportFinish_EventArgs arges) {
        // setProgressVisible(false) is called only when the saved state was 2.
        // playStateBeforeReport is not reset here, so it holds until the next report.
        if (playStateBeforeReport == 2) {
            if (videoComponentProxy != null) {
                videoComponentProxy.setProgressVisible(false);
            }
        }
    }


    @Override
    public void setVideoPlayComponentProxy(ReplayVideoComponentProxy componentProxy) {
        videoComponentProxy = componentProxy;
    }

    /**
     * Builds the share request and launches it. The link comes from ShareUtil with the pid, the
     * texts come from fallback config chosen by viewer or anchor role, and the callbacks apply
     * per-platform changes and send statistics. It returns early when ShareApi or the context is
     * null.
     */
    public void share(final Context context, final String pid) {
        final ShareApi api = CoreApiManager.getInstance().getApi(ShareApi.class);
        if (api == null) {
            MLog.error("share", "shareapi is null");
            return;
        }
        if (context == null)
            return;
        final ShareRequest request = new ShareRequest();
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        final String url = ShareUtil.buildShareUrl(replayUid, replayTopSid, replaySubSid, replayExtraId, map);
        MLog.info(TAG, "liveshare url = " + url);
        // An empty title is replaced by backupTitle from the replay info.
        if (FP.empty(replayTitle))
            replayTitle = backupTitle;


        // Viewers use role 1 and the anchor uses role 2, both for the config id and for the
        // fallback text. saveTextConfig records the role with replayUid for viewers and the
        // current uid for the anchor, and passes "-1" when replayId is empty.
        if (LoginUtil.getCurrentUid() != replayUid) {
            // 个人
            shareConfigId = ShareModuleUtils.getShareInfoId(1, 2);
            ShareInfo defaultShareInfo = ShareModuleUtils.resolveShareInfoFallback(1, 2, getAnchorkName(), replayTitle);
            shareHeadline = defaultShareInfo.url;
            shareSummary = defaultShareInfo.content;
            shareDesc = defaultShareInfo.title;

            CoreFactory.getCore(IShareTextConfigurationCore.class).saveTextConfig(0, 2,
                    0, 1, replayUid,
                    ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                    ChannelApi.Factory.get().getCurrentChannelInfo().subSid, FP.empty(replayId) ? "-1" : replayId);
        } else {
            // 主播
            shareConfigId = ShareModuleUtils.getShareInfoId(2, 2);
            ShareInfo defaultShareInfo = ShareModuleUtils.resolveShareInfoFallback(2, 2, getAnchorkName(), replayTitle);
            shareHeadline = defaultShareInfo.url;
            shareSummary = defaultShareInfo.content;
            shareDesc = defaultShareInfo.title;

            CoreFactory.getCore(IShareTextConfigurationCore.class).saveTextConfig(0, 2,
                    0, 2, LoginUtil.getCurrentUid(),
                    ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                    ChannelApi.Factory.get().getCurrentChannelInfo().subSid, FP.empty(replayId) ? "-1" : replayId);
        }

        request.title = shareDesc;
        request.url = url;
        request.text = shareSummary;
        request.context = getContext().getApplicationContext();
        request.showText = true;
        request.notificationIcon = R.drawable.ic_launcher_yy;
        request.titleUrl = url;
        request.tab = ShareRequest.ShareTab.REPLAY;
        request.imagePath = "";
        // Image order: the replay cover, then the host head by index when iconIndex is positive or
        // its 100x100 URL, then the head URL formatted with index 10001. An empty result falls
        // back to the bundled bitmap below.
        if (!FP.empty(iconUrl)) {
            request.imageUrl = iconUrl;
        } else if (hostUserInfo != null) {
            if (hostUserInfo.iconIndex > 0) {
                request.imageUrl = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, hostUserInfo.iconIndex);
            } else {
                request.imageUrl = hostUserInfo.iconUrl_100_100;
            }
        } else {
            request.imageUrl = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, 10001);
        }

        request.copyClickListener = new BaseCopyClickListener() {
            @Override
            public String getText() {
                sharePlatform = 5;
                // Copy-link text adds platform 5, the config id and the current uid to the link,
                // for example url&platform=5&config_id=7&userUid=123.
                return url + "&platform=" + sharePlatform + "&config_id=" + shareConfigId + "&userUid=" + LoginUtil.getCurrentUid();
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "onClick/sendEventStatistic EVENT_LABEL_MOBILE_REPLAY_SHARE_COPY_LINK");
                }
                Property property = new Property();
                property.putString("0001", replayId);
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0012", property);
                // Copy-link uses channel code "06", and the copy-share type is reported right away
                // on the click.
                shareChannelCode = "06";
                BaseShareComponentConfig.reportShareType(shareChannelCode, 2);
            }
        };

        // Tapping the in-app moment target builds a MomentInfo from the replay and host data. It
        // opens login first when the user is not logged in, and the share-moment screen otherwise.
        request.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MomentInfo info = new MomentInfo();
                info.shareTab = MomentInfo.ShareTab.REPLAY;
                info.shareReplayPid = pid;
                info.icon = iconUrl;
                info.name = getNickName();
                info.shareTitle = info.name;
                info.shareContent = replayTitle;
                if (hostUserInfo != null) {
                    info.uid = hostUserInfo.userId;
                }
                if (!LoginUtil.isLogined()) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLogin(context, info);
                } else {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toShareMomentActivity(context, info);
                }
            }
        };
        if (FP.empty(request.imageUrl)) {
            Bitmap bitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yy_bear_logo);
            request.imageData = bitMap;
        }

        BaseShareContentCustomizeCallback callback = new BaseShareContentCustomizeCallback() {
            @Override
            public boolean customizeContent(BasePlatform platform, BasePlatform.ShareParams params) {
                // Names are matched against three values from ShareApi and two literal names. Each
                // match sets its own text fields, sharePlatform and shareChannelCode. An unmatched
                // name keeps the previous codes, yet the query string is still added to both URLs.
                if (platform != null && platform.getPlatformName() != null) {
                    String platformName = platform.getPlatformName();
                    MLog.info(TAG, "platformName=" + platformName);
                    if (platformName.equals(api.getPackageName())) {
                        params.setShareType(6);
                        params.setTitle(shareSummary);
                        sharePlatform = 1;
                        shareChannelCode = "02";
                    } else if (platformName.equals(api.getAppSecret())) {
                        params.setTitle("");
                        params.setText(shareHeadline + shareSummary + " @YY直播");
                        sharePlatform = 4;
                        shareChannelCode = "00";
                    } else if ("QZone".equals(platformName)) {
                        //qzone
                        params.setText(shareSummary);
                        params.setTitle(shareDesc);
                        sharePlatform = 3;
                        shareChannelCode = "05";
                    } else if ("QQ".equals(platformName)) {
                        //qq
                        params.setText(shareSummary);
                        params.setTitle(shareDesc);
                        sharePlatform = 2;
                        shareChannelCode = "04";
                    } else if (platformName.equals(api.getUserAgent())) {
                        params.setTitle(shareDesc);
                        params.setText(shareSummary);
                        sharePlatform = 0;
                        shareChannelCode = "01";
                    }

                    params.setUrl(params.getUrl() + "&platform=" + sharePlatform + "&config_id=" + shareConfigId + "&userUid=" + LoginUtil.getCurrentUid());
                    params.setTitleUrl(params.getTitleUrl() + "&platform=" + sharePlatform + "&config_id=" + shareConfigId + "&userUid=" + LoginUtil.getCurrentUid());
                }
                // The channel code is reported even when the platform or its name is null, and
                // false is returned in every case.
                BaseShareComponentConfig.reportShareType(shareChannelCode, 2);
                return false;
            }
        };
        api.shareContentWithListener(getActivity(), request, callback, new BasePlatformActionListener() {
            @Override
            public void onComplete(BasePlatform platform, int action, HashMap<String, Object> result) {
                Property property = new Property();
                property.putString("0001", replayId);
                MLog.info("ReplayFragment", "share success");
                // Maps the channel code chosen earlier to a success statistic. Code "06" from
                // copy-link matches none of these branches.
                if (shareChannelCode.equals("00")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0007", property);
                } else if (shareChannelCode.equals("01")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0008", property);
                } else if (shareChannelCode.equals("02")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0009", property);
                } else if (shareChannelCode.equals("04")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0010", property);
                } else if (shareChannelCode.equals("05")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0011", property);
                }

                // key2 is added only after the channel statistic, so only the second event carries
                // the replay uid.
                property.putString("key2", String.valueOf(replayUid));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50403", "0003", property);

                BaseShareComponentConfig.reportShareSuccess(shareChannelCode, 2);
            }

            @Override
            public void onError(BasePlatform platform, int action, Throwable error) {

            }

            @Override
            public void onCancel(BasePlatform platform, int action) {

            }
        });

        // This statistic is sent once shareContentWithListener returns, whatever the later outcome
        // of the share.
        Property property = new Property();
        property.putString("0001", replayId);
        property.putString("key2", String.valueOf(replayUid));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50403", "0002", property);
    }

    /**
     * 播放快门音
     */
    public void shootSound() {
        // The shutter sound plays only when the notification stream volume is non-zero. The player
        // is created once and kept until onDestroy releases it, and a null from MediaPlayer.create
        // just skips playback.
        AudioManager meng = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

        if (volume != 0) {
            if (shutterSoundPlayer == null)
                shutterSoundPlayer = MediaPlayer.create(getContext(), Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            if (shutterSoundPlayer != null)
                shutterSoundPlayer.start();
        }
    }

    private void loadProgramInfoFragment() {
        // A positive position value from the replay info that differs from replayUid replaces it
        // and reloads the anchor header, unless useTrueUid is false.
        if (videoComponentProxy != null && videoComponentProxy.getReplayUrlInfo().position > 0) {
            long tmpReplayUid = videoComponentProxy.getReplayUrlInfo().position;
            if (useTrueUid && replayUid != tmpReplayUid && tmpReplayUid > 0) {
                replayUid = tmpReplayUid;
                updateProgramInfo(tmpReplayUid);
            }
        }


        // userId and programId are copied only when set, so earlier values survive replay info
        // that lacks them.
        if (videoComponentProxy != null && videoComponentProxy.getReplayUrlInfo() != null && videoComponentProxy.getReplayUrlInfo().userId > 0) {
            replayProgramId = videoComponentProxy.getReplayUrlInfo().userId;
        }
        if (videoComponentProxy != null && videoComponentProxy.getReplayUrlInfo() != null && !StringUtil.isEmpty(videoComponentProxy.getReplayUrlInfo().programId)) {
            programName = videoComponentProxy.getReplayUrlInfo().programId;
        }

    }

    private void removeHideProgressTask() {
        if (hideProgressTask != null) {
            getHandler().removeCallbacks(hideProgressTask);
        }
    }

    private void removeWonderfulPopupWindowTask() {
        if (hideWonderfulTask != null) {
            getHandler().removeCallbacks(hideWonderfulTask);
        }
    }

    /**
     * 进度条上的精彩点提示隐藏
     */
    private void hideReplayWonderfulPointComponent() {
        if (wonderfulPopupWindow != null && wonderfulPopupWindow.isShowing()) {
            wonderfulPopupWindow.dismiss();
        }
    }

    /**
     * 设置进度条消失延时
     */
    private void setHideProgressTask() {
        // Cancelling first leaves at most one pending hide. The Runnable is created once and
        // reused, so the delay restarts from each call.
        removeHideProgressTask();
        if (hideProgressTask == null) {
            hideProgressTask = new Runnable() {
                @Override
                public void run() {
                    if (progressLayout == null) {
                        return;
                    }
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.INVISIBLE);
                        hideReplayWonderfulPointComponent();
                    }

                }
            };
        }
        getHandler().postDelayed(hideProgressTask, hideDelayMillis);
    }

    /**
     * 精彩时刻弹窗延时
     */
    private void setHideWonderfulPopupWindowTask() {
        // Same re-arm pattern for the popup: one reused Runnable, cancelled before each post, so
        // each new popup gets the full delay.
        removeWonderfulPopupWindowTask();
        if (hideWonderfulTask == null) {
            hideWonderfulTask = new Runnable() {
                @Override
                public void run() {
                    hideReplayWonderfulPointComponent();
                }
            };
        }
        getHandler().postDelayed(hideWonderfulTask, hideDelayMillis);
    }


    /**
     * 拖动进度条设置问题
     */
    private void setSeekBarProgress(int progress) {
        // The seek is sent only when checkNetToast returns true and a proxy exists. The auto-hide
        // countdown restarts either way.
        if (checkNetToast()) {
            if (videoComponentProxy != null) {
                videoComponentProxy.seekTo(progress);
                videoComponentProxy.setProgressVisible(false);
                RxBus.getDefault().post(new IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs(progress));
            }
        }

        MLog.infoTagged(TAG, "YYPlayer setTime  time=%d ", progress);

        setHideProgressTask();

    }

    private void showReplayWonderfulPointComponent(Float touX, ReplayPointSeekBar.ReplayCheckPoint point) {
        if (point == null) {
            return;
        }
        // Points with no entry in wonderfulPoints return before any existing popup is hidden.
        ReplayWonderfulInfo info = wonderfulPoints.get(point.getPoint());
        if (info == null) {
            return;
        }
        hideReplayWonderfulPointComponent();
        // The popup and its listener are built once. The listener reads the target from the popup
        // and seeks only when it is at most duration: 40000 with a duration of 90000 seeks, while
        // 95000 does nothing.
        if (wonderfulPopupWindow == null) {
            wonderfulPopupWindow = new ReplayWonderfulPointPopupWindow();
            wonderfulPopupWindow.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int progress = wonderfulPopupWindow.getProgress();

                    hideReplayWonderfulPointComponent();
                    if (progress <= duration) {
                        seekBar.setProgress(progress);
                        MLog.infoTagged(TAG, "setProgress=%s", progress);
                        setSeekBarProgress(progress);
                        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("50403", "0005");
                    }

                }
            });
        }
        wonderfulPopupWindow.showAtAnchor(pointSeekBar, touX, info);
        setHideWonderfulPopupWindowTask();
    }

    private void updateProgramInfo(long mUid) {
        // The header fragment is created now but swapped in from a posted Runnable.
        // commitAllowingStateLoss lets the replace go through even after state has been saved, and
        // each call replaces the previous header.
        anchorInfoComponent = ReplayAnchorInfoComponent.newInstance(mUid, false);
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                FragmentTransaction tX = getChildFragmentManager().beginTransaction();
                tX.replace(R.id.fl_anchor_head_info, anchorInfoComponent);
                tX.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Repeated bindEvent calls on it add nothing while
        // its invoke flag is set.
        if (mEventBinder == null) {
            mEventBinder = new ReplayControlFragment$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped when onEventBind never created a binder.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
