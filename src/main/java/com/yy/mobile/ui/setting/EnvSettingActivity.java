/*
 * A developer settings screen that lets a tester switch server environments, turn diagnostic
 * features on and off, and wipe stored preference keys that gate one-time dialogs and guides. Each
 * choice is written straight away to CommonPref, the default SharedPreferences, the Env singleton,
 * or a small config file under the app files directory. onCreate inflates the layout and runs
 * bindClickListeners, which looks up every view, seeds it from stored values and attaches
 * listeners. It then builds EnvChangeDetector from the fields that pass left behind, so those two
 * calls must keep that order. Many radio groups share uriListener and many buttons share onClick
 * and onCheckedChanged, each dispatching on the view id. onBackPressed compares session fields
 * with their startup values to decide whether the detector should offer a restart, and
 * saveLiveSettings copies the streaming and camera text fields into Env on pause or before a
 * restart.
 */
package com.yy.mobile.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.abtest.YYABTestSDK;
import com.yy.abtest.core.YYABTestClient;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.booster.httz.strategy.ReportStrategy;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.http.BaseNetData;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.main.client.ICrashDeversityCore;
import com.yy.mobile.main.init.IEnvSettingInitCore;
import com.yy.mobile.main.notify.INotifyCenterCore;
import com.yy.mobile.memoryrecycle.views.YYEditText;
import com.yy.mobile.memoryrecycle.views.YYLinearLayout;
import com.yy.mobile.plugin.SmallInitializer;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.sdkwrapper.HydraEnvState;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.valrelin.media.H264DecRenderWrapper;
import com.yy.mobile.sdkwrapper.valrelin.utils.LiveUtils;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.home.task.TaskDialogManager;
import com.yy.mobile.ui.notify.NotificationsUtils;
import com.yy.mobile.ui.setting.env.EnvChangeDetector;
import com.yy.mobile.ui.setting.revenue.EnvRevenueActivity;
import com.yy.mobile.ui.setting.uishow.YYUIShowActivity;
import com.yy.mobile.ui.setting.widget.SwitchButton;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.EasyClearEditText;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.fps.FpsView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.BadgeUtils;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.transvod.preference.Preference;
import com.yy.union.builtin.R;
import com.garvato.core.BaseEnv;
import com.garvato.core.CoreFactory;
import com.garvato.core.Env;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.MobileServers;
import com.garvato.core.UrlSettings;
import com.garvato.core.im.request.DropImDbAction;
import com.garvato.core.media.IMediaCoreForAnchor;
import com.garvato.core.media.VideoCodecType;
import com.garvato.core.mobilelive.ILivePluginCore;
import com.garvato.core.statistic.HiidoStatisticHelper;
import com.garvato.core.utils.DiskCacheHelper;
import com.garvato.core.utils.permission.FloatWindowPermissionManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.TypeCastException;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.core.axis.Axis;
import tv.athena.klog.api.ILogService;
import tv.athena.util.toast.ToastUtil;

import taltetia.duowan.com.taltetia.api.ITaltetiaService;

/**
 * Acts as the single click and check-change handler for every view registered with "this"; views
 * with their own anonymous listeners never reach onClick or onCheckedChanged below. The many
 * public fields hold views and flags that the init methods fill and later methods read, so a field
 * is only usable after bindClickListeners has assigned it.
 */
public class EnvSettingActivity extends BaseDarkModeActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "EnvSettingActivity";

    /**
     * Joined with getSdPath, this name and yysdkFileName form the one path that readYysdkConfig
     * reads, saveYysdkConfig writes and deleteYysdkConfig removes: getSdPath() + "/" +
     * yysdkDirName + "/" + yysdkFileName.
     */
    public String yysdkDirName = "yysdk";
    public String yysdkFileName = "config.txt";

    /**
     * Keys in the default SharedPreferences, not in CommonPref; each is read by its init method to
     * pick the starting radio button and written by that group's listener with apply().
     */
    public static final String abTestSettingKey = "ABTEST_ENV_SETTING";
    public static final String logcatSettingKey = "LOGCAT_SETTING";
    public static final String toastTipsSettingKey = "TOAST_TIPS_SETTING";
    public static final String logEncryptSettingKey = "LOG_ENCRYPT_SETTING";
    public static final String realAuthSettingKey = "REAL_AUTH_SETTING";
    public static final String nativeMemSettingKey = "NATIVE_MEM_MONITOR_SETTING";
    /**
     * Unlike the upper-case keys above, these three hold booleans: thread warning on/off, yhook
     * on/off, and whether the countdown unit is seconds (true) or minutes (false).
     */
    public static final String threadWarningSettingKey = "thread_warning_setting";
    public static final String yhookSwitchSettingKey = "yhook_switch_setting";
    public static final String timingOffUnitSettingKey = "timing_off_unit_setting";
    /**
     * The two values the A/B-test key can hold; isAbTestEnabled treats any stored value other than
     * productValue as test mode, so a missing key counts as production through its default.
     */
    public static final String productValue = "PRODUCT";
    public static final String testValue = "TEST";

    /**
     * Boolean key read by initBackupTemplate; a missing key reads as false, which selects the "no"
     * radio.
     */
    public static final String backupTemplateSettingKey = "BACKUP_TEMPLATE_SETTING";

    /**
     * CommonPref boolean set by the restart checkbox in initTraceSwitches; clearing that checkbox
     * also stops any method trace already running.
     */
    public static final String startTraceAfterRestartKey = "start_trace_after_restart";
    //hydra
    public static final String hydraSettingKey = "hydra_setting_info";

    /**
     * Target of the web-lab button wired in bindClickListeners, opened through
     * NavigationUtils.openWebViewWithTitle.
     */
    public String docUrl = "https://webtest.example/app_doc/";
    /**
     * CommonPref boolean key behind the leak-check checkbox; initLeakcanaryCheck2 rewrites it with
     * the value it just read each time the screen opens.
     */
    public static final String leakcanaryCheckKey="leakcanaryCheck";
    public EasyClearEditText activityIdInput;
    public EasyClearEditText guideGiftIdInput;

    /**
     * Text placed into the signal input when the yysdk test radio is picked; the ensure button
     * replaces it with whatever the user confirmed. It follows the three-part "name,ip,port" shape
     * that the ensure button demands.
     */
    public String signalAddress = "signal,203.0.113.10,90";

    /**
     * Companion of signalAddress for the service line; empty until the ensure button stores a
     * validated value, so picking the test radio on a fresh screen leaves the service input blank.
     */
    public String svcAddress = "";

    /**
     * Result of the last readYysdkConfig call: first is the signal line, second the service line,
     * each empty when absent. initSvcEnt dereferences it, so initYysdkEnt must run before
     * initSvcEnt.
     */
    public Pair<String, String> yysdkConfig;

    public CheckBox leakcanaryCheck;
    /**
     * Created in onCreate only after bindClickListeners returns, so it is null while views are
     * being set up; the delayed restart prompts check for null, but onBackPressed and the title
     * back button use it directly.
     */
    public EnvChangeDetector envChangeDetector;
    /**
     * Mirrors the thunder checkbox; loaded from "pre_setting_thunder_15013" in bindClickListeners,
     * updated by thunderListener, and handed to the detector both as the baseline and in every
     * change check.
     */
    public boolean abTestOrThunderEnabled = false;
    /**
     * Mirrors the report-bug checkbox; it changes only after the float-window permission check
     * passes, so a refused permission leaves it false.
     */
    public boolean reportBugEnabled;
    /**
     * Environment choices kept in step with Env by the set*Setting2 helpers. uriSetting,
     * pushSetting and webSetting are read from Env during bindClickListeners; svcSetting is only
     * ever assigned by setSvcSetting2, which runs at startup because checking the current URI
     * radio fires uriListener.
     */
    public EnvUriSetting uriSetting;
    public BaseEnv.SvcSetting svcSetting;
    public Env.PushSetting pushSetting;
    public Env.WebSetting webSetting;

    /**
     * logcatSetting is the value loaded at startup, while originalLogcat is the value the user
     * picks this session (null if untouched); onBackPressed compares the two to decide on a
     * restart.
     */
    public String logcatSetting = "";
    public String originalLogcat;
    /**
     * Static, so it outlives this activity within the process; the soft-decode checkbox is seeded
     * from it because no preference stores it.
     */
    public static boolean softDecodeEnabled;

    /**
     * Same pairing as for logcat: toastTipsSetting is loaded at startup and originalToastTips is
     * set by the listener. realAuthSetting is written by initLogEncrypt and then overwritten by
     * initRealAuth, which runs later, so it ends up with the real-auth startup value.
     * logEncryptSetting is set by both the log-encrypt and the real-auth listeners and holds
     * whichever was changed last.
     */
    public String originalToastTips;
    public String toastTipsSetting = "";
    public String logEncryptSetting;
    public String realAuthSetting = "";

    public static final int SETTING_TYPE_1 = 1;
    public static final int SETTING_TYPE_2 = 2;

    /**
     * Each pair stores the value at startup and the current value; onBackPressed asks for a
     * restart when they differ, so touching the radio and then restoring it does not trigger one.
     */
    public boolean asynCaseInitial = false;
    public boolean asynCaseEnabled = false;

    public boolean threadWarningInitial = false;
    public boolean threadWarningEnabled = false;

    /**
     * Hiido pref value read when initHiido runs; onBackPressed re-reads the pref and compares it
     * against this to detect a change.
     */
    public int originalHiido;

    /**
     * Built during activity construction, so it posts to the main thread's looper; the crash test
     * and the leak test both use it.
     */
    public Handler mHandler = new Handler();

    /**
     * Posted 10 seconds after the bt_crash_test button; runs Preference.testSubprocessCrash, and
     * removeCallbacks in onClick keeps repeated taps from queueing more than one.
     */
    public Runnable testRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.info("Marlow", "测试多进程播放器，蹦一下");
            Preference.testSubprocessCrash();
        }
    };

    public CheckBox mobileLiveControlCheck;
    public CheckBox forbidServerEncoderCheck;
    public CheckBox descantForceCheck;
    public CheckBox colorimetricCheck;
    public CheckBox testIpStreamCheck;
    public CheckBox rtmpRecordCheck;
    public CheckBox locateFailCheck;
    public CheckBox textStickerCheck;
    public CheckBox openWebUrlCheck;
    public RadioGroup encoderTypeGroup;
    public RadioGroup imGroup;
    public RadioButton imDevRadio;
    public RadioButton imProductRadio;
    public RadioButton imTestRadio;
    public Button dropImDbButton;

    public SimpleTitleBar titleBar;

    /**
     * Maps each encoder radio id to a VideoCodecType and writes it to Env at once; an unknown id
     * changes nothing. initEncoderAndIm attaches this before calling check(), so the initial check
     * writes the current type back to Env unchanged.
     */
    public RadioGroup.OnCheckedChangeListener encoderListener = new
            RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_encoder_hw_h264) {
                        Env.instance().setMobileLiveVideoEncoderType(VideoCodecType.HARD_CODEC_H264);
                    } else if (checkedId == R.id.rb_encoder_hw_h265) {
                        Env.instance().setMobileLiveVideoEncoderType(VideoCodecType.HARD_CODEC_H265);
                    } else if (checkedId == R.id.rb_encoder_sw_x264) {
                        Env.instance().setMobileLiveVideoEncoderType(VideoCodecType.SOFT_CODEC_X264);
                    } else if (checkedId == R.id.rb_encoder_sw_x265) {
                        Env.instance().setMobileLiveVideoEncoderType(VideoCodecType.SOFT_CODEC_X265);
                    }
                }
            };

    /**
     * Turning the FPS overlay on needs the float-window permission. Without it the permission is
     * requested and the box is unchecked, which re-enters this listener with false, so the pref is
     * stored as false and the overlay dismissed before the outer call returns.
     */
    public CompoundButton.OnCheckedChangeListener fpsListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (!FloatWindowPermissionManager.getInstance().hasPermission(EnvSettingActivity.this)) {
                    FloatWindowPermissionManager.getInstance().requestPermission(EnvSettingActivity.this);
                    buttonView.setChecked(false);
                    return;
                }
            }
            CommonPref.getInstance().put("PRE_SETTING_JUMP_TO_FPS", isChecked);
            // The overlay is always dismissed first, and shown again only when enabled, so
            // toggling on twice still ends with a single showAt call on the current view.
            FpsView.getOrCreate(getApplicationContext(), getApplicationContext().getPackageName()).dismiss();
            if (isChecked) {
                // Position and size are given in dp and converted with ResolutionUtils against
                // this activity, so the overlay keeps the same physical size on screens of
                // different density.
                FpsView.getOrCreate(getApplicationContext(), getApplicationContext().getPackageName()).
                        showAt(0, (int) ResolutionUtils.convertDpToPixel(50f, EnvSettingActivity.this), (int) ResolutionUtils.convertDpToPixel(100f, EnvSettingActivity.this), (int) ResolutionUtils.convertDpToPixel(50f, EnvSettingActivity.this));
            }
        }
    };

    /**
     * Same permission gate as fpsListener; only after the gate passes are reportBugEnabled and its
     * pref updated, keeping the field that the detector compares in step with what is stored.
     */
    public CompoundButton.OnCheckedChangeListener reportBugListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (!FloatWindowPermissionManager.getInstance().hasPermission(EnvSettingActivity.this)) {
                    FloatWindowPermissionManager.getInstance().requestPermission(EnvSettingActivity.this);
                    buttonView.setChecked(false);
                    return;
                }
            }
            reportBugEnabled = isChecked;
            CommonPref.getInstance().put("PRE_SETTING_JUMP_TO_REPORT_BUG", isChecked);
        }
    };

    /**
     * Same permission gate, then switches the live plugin: enabling stores the pref first and then
     * releases the plugin, disabling prepares the next plugin first and then stores false. A
     * missing ILivePluginCore only skips the plugin call; the pref is still written.
     */
    public CompoundButton.OnCheckedChangeListener channelListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (!FloatWindowPermissionManager.getInstance().hasPermission(EnvSettingActivity.this)) {
                    FloatWindowPermissionManager.getInstance().requestPermission(EnvSettingActivity.this);
                    buttonView.setChecked(false);
                    return;
                }
            }
            ILivePluginCore iLivePluginCore = ICoreManagerBase.getCore(ILivePluginCore.class);
            if (isChecked) {
                CommonPref.getInstance().put("PRE_SETTING_JUMP_TO_CHANNELVIEW", true);
                if (iLivePluginCore != null) {
                    iLivePluginCore.releasePlugin();
                }
            } else {
                if (iLivePluginCore != null) {
                    iLivePluginCore.prepareNextPlugin();
                }
                CommonPref.getInstance().put("PRE_SETTING_JUMP_TO_CHANNELVIEW", false);
            }
        }
    };

    /**
     * No permission gate here; the field and the pref move together, and the field is one of the
     * four values the detector checks for an environment change.
     */
    public CompoundButton.OnCheckedChangeListener thunderListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            abTestOrThunderEnabled = isChecked;
            if (isChecked) {
                CommonPref.getInstance().put("pre_setting_thunder_15013", true);
            } else {
                CommonPref.getInstance().put("pre_setting_thunder_15013", false);
            }
        }
    };

    /**
     * Copies every streaming and camera input from the screen into Env and CommonPref. It runs
     * from onPause and from the detector's restart callback, so edits take effect without a save
     * button. Text is parsed with StringUtils.safeParseInt or safeParseDouble, so what a blank or
     * non-numeric field turns into is decided by those helpers.
     */
    private void saveLiveSettings() {
        try {
            // The pair is written only when min <= max; for example min 800 and max 600 leaves
            // both stored values as they were. The try block stops a failure here from skipping
            // the rest of the save.
            int minValue = StringUtils.safeParseInt(bitRateMinInput.getText().toString());
            int maxValue = StringUtils.safeParseInt(bitRateMaxInput.getText().toString());
            if (minValue <= maxValue) {
                Env.instance().setMobileLiveBitRateMin(minValue);
                Env.instance().setMobileLiveBitRateMax(maxValue);
            }
        } catch (Throwable t) {
            MLog.error(TAG, t);
        }

        // Beauty is turned off only when svcSetting is Product; a null svcSetting counts as
        // non-production and turns beauty on. The core may be absent, in which case this step is
        // skipped.
        IMediaCoreForAnchor mediaCore = ICoreManagerBase.getCore(IMediaCoreForAnchor.class);
        if (null != mediaCore) {
            mediaCore.setBeautyEnabled(svcSetting != BaseEnv.SvcSetting.Product);
        }
        int width = StringUtils.safeParseInt(revolutionWidthInput.getText().toString());
        Env.instance().setMobileLiveRevolutionWidth(width);

        int height = StringUtils.safeParseInt(revolutionHeightInput.getText().toString());
        Env.instance().setMobileLiveRevolutionHeight(height);

        int frameRate = StringUtils.safeParseInt(frameRateInput.getText().toString());
        Env.instance().setMobileLiveFrameRate(frameRate);

        // The preset comes from the encodePreset field kept by presetListener, not from a view, so
        // it holds either the value loaded from Env or the last radio picked.
        Env.instance().setMobileLiveVideoEncodePreset(encodePreset);

        int beautyFpsTips = StringUtils.safeParseInt(beautyFpsTipsInput.getText().toString());
        Env.instance().setMobileLiveBeautyFilterTipsFrameRate(beautyFpsTips);

        int uploadMaxTime = StringUtils.safeParseInt(uploadMaxTimeInput.getText().toString());
        Env.instance().setCameraUploadMaxTime(uploadMaxTime);
        int captureMaxTime = StringUtils.safeParseInt(captureMaxTimeInput.getText().toString());
        Env.instance().setCameraCaptureMaxTime(captureMaxTime);
        // Written back exactly as typed; bindClickListeners fills this box with the stored rate
        // divided by 1000.
        int videoRecordBitRate = StringUtils.safeParseInt(recordBitRateInput.getText().toString());
        Env.instance().setCameraRecordBitRate(videoRecordBitRate);
        int videoRecordFrameRate = StringUtils.safeParseInt(recordFrameRateInput.getText().toString());
        Env.instance().setCameraRecordFrameRate(videoRecordFrameRate);
        int crf = StringUtils.safeParseInt(crfInput.getText().toString());
        Env.instance().setCameraCrf(crf);
        boolean isCrfCB = crfModeCheck.isChecked();
        Env.instance().setCameraCrfCB(isCrfCB);
        int captureFrameRate = StringUtils.safeParseInt(captureFrameRateInput.getText().toString());
        Env.instance().setCameraCaptureFrameRate(captureFrameRate);
        boolean isCustomResolution = customResolutionCheck.isChecked();
        Env.instance().setCameraRecordResolution(isCustomResolution);
        int customResolutionWidth = StringUtils.safeParseInt(recordResWidthInput.getText().toString());
        Env.instance().setCameraRecordResolutionWidth(customResolutionWidth);
        int customResolutinHeight = StringUtils.safeParseInt(recordResHeightInput.getText().toString());
        Env.instance().setCameraRecordResolutionHeight(customResolutinHeight);
        double longitude = StringUtils.safeParseDouble(longitudeInput.getText().toString());
        Env.instance().setCameraVideoLongitude(longitude);
        double latitude = StringUtils.safeParseDouble(latitudeInput.getText().toString());
        Env.instance().setCameraVideoLatitude(latitude);

        // The checkbox values below are written as they stand, so an unchecked box always stores
        // false rather than leaving the old value.
        boolean isLimitedRequest = limitedRequestCheck.isChecked();
        Env.instance().setVideoCameraLimitedRequest(isLimitedRequest);
        boolean isUploadDNS = uploadDnsCheck.isChecked();
        Env.instance().setUploadVideoDNS(isUploadDNS);
        boolean isUploadRetry = uploadRetryCheck.isChecked();
        Env.instance().setUploadVideoRetry(isUploadRetry);
        int uploadRetryInterval = StringUtils.safeParseInt(retryIntervalInput.getText().toString());
        Env.instance().setVideoUploadRetryInterval(uploadRetryInterval);
        int uploadRetryCounts = StringUtils.safeParseInt(retryCountsInput.getText().toString());
        Env.instance().setVideoUploadRetryCounts(uploadRetryCounts);

        // These CommonPref flags are only saved here, not when their boxes change, so a process
        // kill before onPause loses the change.
        boolean isEnable = fastPlayCheck.isChecked();
        CommonPref.getInstance().put("PREF_ENABLE_FAST_PLAY_HIGH_QUALITY_MODE", isEnable);

        boolean isWrongVideoView = wrongVideoViewCheck.isChecked();
        CommonPref.getInstance().put("PREF_TEST_WRONG_VIDEO_VIEW", isWrongVideoView);

        boolean isVerifyError = verifyErrorCheck.isChecked();
        CommonPref.getInstance().put("PREF_TEST_VERIFY_ERROR", isVerifyError);

        boolean isProductChannel = productChannelCheck.isChecked();
        CommonPref.getInstance().put("PREF_MOBILE_LIVE_PRODUCT_CHANNEL", isProductChannel);

        boolean isHwDecodeCrash = hwDecodeCrashCheck.isChecked();
        CommonPref.getInstance().put("PREF_HARDWARE_DECODE_CRASH_TEST", isHwDecodeCrash);

        // Unparsable text is stored as whatever safeParseInt returns for it.
        int noFrameCount = StringUtils.safeParseInt(noFrameCountInput.getText().toString());
        CommonPref.getInstance().put("PREF_HARDWARE_DECODE_NO_FRAME_COUNT", noFrameCount);

        boolean isDanmuSimulation = danmuSwitch.isChecked();
        CommonPref.getInstance().put("PREF_SETTING_DANMU_SIMULATION", isDanmuSimulation);

        // Flushes pending logs through ILogService when logEncryptSetting was set this session and
        // differs from realAuthSetting; when neither radio was touched it is null and nothing
        // happens.
        if (logEncryptSetting != null && !logEncryptSetting.equals(realAuthSetting)) {
            MLog.infoTagged(TAG, "setLogEncrypt :%s curLogEncrypt:%s", logEncryptSetting, realAuthSetting);

            // The service is looked up twice, and a null result only skips the flush.
            if (Axis.Companion.getService(ILogService.class) != null) {
                Axis.Companion.getService(ILogService.class).flush();
            }

        }

    }

    /**
     * Encoder preset index 0 to 7 in radio order from default to slow; seeded from Env in
     * bindClickListeners and written back by saveLiveSettings.
     */
    public int encodePreset = 0;

    /**
     * Turns the checked preset radio into its index; an id not listed leaves encodePreset as it
     * was.
     */
    public RadioGroup.OnCheckedChangeListener presetListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.input_mobile_live_video_encode_preset_radio_default) {
                encodePreset = 0;
            } else if (checkedId == R.id.input_mobile_live_video_encode_preset_radio_ultrafast) {
                encodePreset = 1;
            } else if (checkedId == R.id.input_mobile_live_video_encode_preset_radio_superfast) {
                encodePreset = 2;
            } else if (checkedId == R.id.input_mobile_live_video_encode_preset_radio_veryfast) {
                encodePreset = 3;
            } else if (checkedId == R.id.input_mobile_live_video_encode_preset_radio_faster) {
                encodePreset = 4;
            } else if (checkedId == R.id.input_mobile_live_video_encode_preset_radio_fast) {
                encodePreset = 5;
            } else if (checkedId == R.id.input_mobile_live_video_encode_preset_radio_medium) {
                encodePreset = 6;
            } else if (checkedId == R.id.input_mobile_live_video_encode_preset_radio_slow) {
                encodePreset = 7;
            }
        }
    };

    /**
     * One dispatcher for many unrelated radio groups: it keys only on the checked id, so any group
     * can share it and an id it does not list is ignored. Because several groups get this listener
     * before their starting radio is checked, that first check runs the matching branch during
     * bindClickListeners.
     */
    public RadioGroup.OnCheckedChangeListener uriListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_uri_setting_dev) {
                // Each URI choice also sets the service setting of the same name, and each except
                // Dev records its index through applyFanZhiShi (Product 0, Test 1, Shaolin 2, Emei
                // 3); Dev leaves that stored index as it was.
                setUriSetting2(EnvUriSetting.Dev);
                setSvcSetting2(BaseEnv.SvcSetting.Dev);
            } else if (checkedId == R.id.rb_uri_setting_product) {
                setUriSetting2(EnvUriSetting.Product);
                setSvcSetting2(BaseEnv.SvcSetting.Product);
                applyFanZhiShi(0);
            } else if (checkedId == R.id.rb_uri_setting_test) {
                setUriSetting2(EnvUriSetting.Test);
                setSvcSetting2(BaseEnv.SvcSetting.Test);
                applyFanZhiShi(1);
            } else if (checkedId == R.id.rb_uri_setting_test1) {
                setUriSetting2(EnvUriSetting.Test_SHAOLIN);
                setSvcSetting2(BaseEnv.SvcSetting.Test_SHAOLIN);
                applyFanZhiShi(2);
            } else if (checkedId == R.id.rb_uri_setting_test2) {
                setUriSetting2(EnvUriSetting.Test_EMEI);
                setSvcSetting2(BaseEnv.SvcSetting.Test_EMEI);
                applyFanZhiShi(3);
            } else if (checkedId == R.id.rb_hydra_pro) {
                MLog.info(TAG, "check hydra pro");
                clearHydraSetting();
                initHydraSetting();
            } else if (checkedId == R.id.rb_hydra_test) {
                MLog.info(TAG, "check hydra test");
                showHydraFields();
            } else if (checkedId == R.id.rb_yysdk_setting_product) {
                // Order matters here: the file is deleted before initYysdkEnt re-reads it, so the
                // inputs fall back to their hints, and initSvcEnt depends on the pair that
                // initYysdkEnt has just read.
                deleteYysdkConfig();
                initYysdkEnt();
                initSvcEnt();
            } else if (checkedId == R.id.rb_yysdk_setting_test) {
                // Both inputs are then filled from the last confirmed addresses; the config file
                // is not touched until the ensure button is pressed.
                if (yysdkTypeInput != null && TextUtils.isEmpty(yysdkTypeInput.getText())) {
                    toast("请手动输入sdk连接的IP,如无必要请勿设置");
                }
                yysdkTypeInput.setText(signalAddress);
                svcTypeInput.setText(svcAddress);

                //take permission
                if (!AndPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestStoragePermission();
                }
            } else if (checkedId == R.id.rb_push_setting_product) {
                setPushSetting2(Env.PushSetting.Product);
            } else if (checkedId == R.id.rb_push_setting_lbs_test) {
                setPushSetting2(Env.PushSetting.LbsTest);
            } else if (checkedId == R.id.rb_push_setting_test) {
                setPushSetting2(Env.PushSetting.IpTest);
            } else if (checkedId == R.id.beatify_level_1) {
                // Beautify levels are stored as 0 to 3 for radios 1 to 4; bindClickListeners sets
                // these radios before attaching this listener, so opening the screen does not
                // rewrite the value.
                saveBeautifyLevel(0);
            } else if (checkedId == R.id.beatify_level_2) {
                saveBeautifyLevel(1);
            } else if (checkedId == R.id.beatify_level_3) {
                saveBeautifyLevel(2);
            } else if (checkedId == R.id.beatify_level_4) {
                saveBeautifyLevel(3);
            } else if (checkedId == R.id.user_new_video) {
                applyNewVideoLib(1);
            } else if (checkedId == R.id.user_old_video) {
                applyNewVideoLib(0);
            } else if (checkedId == R.id.show_netlib_popup) {
                // Stored as 1 to show and 0 to hide; bindClickListeners reads the same key to
                // check one of the two radios.
                CommonPref.getInstance().put("pref_current_netlib_popup", 1);
            } else if (checkedId == R.id.hide_netlib_popup) {
                CommonPref.getInstance().put("pref_current_netlib_popup", 0);
            } else if (checkedId == R.id.enable_switch_https) {
                // Stored inversely: the "enable" radio writes 0 and the "disable" radio writes 1
                // to the disable key.
                CommonPref.getInstance().put("pref_https_switch_disable", 0);
            } else if (checkedId == R.id.disable_switch_https) {
                CommonPref.getInstance().put("pref_https_switch_disable", 1);
            } else if (checkedId == R.id.rb_enable_cdn_dump_y) {
                setCdnDump(true);
                updateCdnDumpUi(false);
            } else if (checkedId == R.id.rb_enable_cdn_dump_n) {
                setCdnDump(false);
                updateCdnDumpUi(false);
            } else if (checkedId == R.id.enable_switch_login) {
                // The "enable" radio writes 1 to login_unUseNewFeature and "disable" writes 0;
                // bindClickListeners reads the key with default 0, so a fresh install starts on
                // "disable".
                CommonPref.getInstance().put("login_unUseNewFeature", 1);
            } else if (checkedId == R.id.disable_switch_login) {
                CommonPref.getInstance().put("login_unUseNewFeature", 0);
            }
        }
    };

    /**
     * Wired only when hydra is off. It checks both addresses, saves them into the config file,
     * reloads the inputs from that file and then offers a restart.
     */
    private void initYysdkEnsureButton() {
        yysdkEnsureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String signalIP = yysdkTypeInput.getText().toString();
                String svcIP = svcTypeInput.getText().toString();

                // A non-empty entry must split on commas into exactly three parts:
                // "signal,host,80" passes, while "signal,host" splits into two and is rejected
                // with a toast. An empty entry passes and is saved as an empty line.
                if (!TextUtils.isEmpty(signalIP) && signalIP.split(",").length != 3) {
                    MLog.errorWithObject(TAG, "invalid signal ip, do nothing, ip: %s", signalIP);
                    ToastUtil.showToast("ap环境设置格式错误，正确格式为signal,ip,port");
                    return;
                }

                if (!TextUtils.isEmpty(svcIP) && svcIP.split(",").length != 3) {
                    MLog.errorWithObject(TAG, "invalid svc ip, do nothing, ip: %s", svcIP);
                    ToastUtil.showToast("service环境设置格式错误，正确格式为svc,ip,port");
                    return;
                }

                // The fields take the new addresses before the permission check, so if permission
                // is missing the values are kept and the user only needs to press the button again
                // once it is granted.
                signalAddress = signalIP;
                svcAddress = svcIP;

                //take permission
                if (!AndPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestStoragePermission();
                    return;
                }
                // Signal line first, then service, separated by a newline; readYysdkConfig splits
                // on that newline and picks each line by its first part. Re-reading after the
                // write makes the radios and inputs show what the file now holds.
                saveYysdkConfig(signalAddress + "\n" + svcAddress);
                initYysdkEnt();
                initSvcEnt();
                ImeUtil.hideIME(EnvSettingActivity.this);
                // The restart prompt is posted 600 ms later on the decor view instead of being
                // shown inside the click handler.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (envChangeDetector != null) {
                            envChangeDetector.promptRestart();
                        }
                    }
                }, 600L);
            }
        });
    }

    /**
     * Clearing the key is all that production needs; initHydraSetting reads an empty value as
     * production.
     */
    private void clearHydraSetting() {
        CommonPref.getInstance().remove(hydraSettingKey);
    }

    public RadioGroup p2pOptionGroup;

    public RadioGroup debugModeGroup;

    public RadioGroup uriSettingGroup;

    public RadioGroup smallGroup;

    public CheckBox webDebugCheck;
    public RadioGroup yysdkGroup;

    public RadioButton yysdkProductRadio;
    public RadioButton yysdkTestRadio;
    public EditText yysdkTypeInput;
    public Button yysdkEnsureButton;
    public EditText svcTypeInput;
    public RadioGroup hydraGroup;
    public RadioButton hydraProRadio;
    public RadioButton hydraTestRadio;
    public YYEditText hydraApIpInput;
    public YYEditText hydraApPortInput;
    public YYEditText hydraLbsIpInput;
    public YYEditText hydraLbsPortInput;
    public YYLinearLayout hydraApLayout;
    public YYLinearLayout hydraLbsLayout;
    public Button hydraEnsureButton;
    public RadioGroup pushSettingGroup;
    public RadioButton pushProductRadio;
    public RadioButton pushLbsTestRadio;
    public RadioButton pushTestRadio;

    /**
     * Does nothing when the path is empty or the file is missing; only the file is removed, the
     * directory stays.
     */
    private void deleteYysdkConfig() {
        String sdPath = getSdPath();
        if (!TextUtils.isEmpty(sdPath)) {
            if (FileUtil.isFileExists(sdPath + "/" + yysdkDirName + "/" + yysdkFileName)) {
                FileUtil.deleteChildFile(sdPath + "/" + yysdkDirName, yysdkFileName);
            }
        }
    }

    /**
     * Reads the config file and returns (signal line, service line), each empty when not found.
     * For a file "signal,h,1\nsvc,k,2" it returns ("signal,h,1", "svc,k,2"). A line with fewer
     * than three comma parts ends the loop, so no later line is read; if several lines match, the
     * last one wins.
     */
    private Pair<String, String> readYysdkConfig() {
        String localIp = "";
        String svcIP = "";
        String sdPath = getSdPath();
        if (!TextUtils.isEmpty(sdPath)) {
            if (FileUtil.isFileExists(sdPath + "/" + yysdkDirName + "/" + yysdkFileName)) {
                byte[] cfg = FileUtil.readBytes(new File(sdPath + "/" + yysdkDirName, yysdkFileName));
                if (cfg != null && cfg.length > 0) {
                    // Decoded with the platform default charset, matching saveYysdkConfig, which
                    // encodes with getBytes() and no charset.
                    String content = new String(cfg);
                    String[] lines = content.split("\n");
                    for (String line : lines) {
                        String[] parts = line.split(",");
                        if (parts.length < 3) {
                            MLog.info(TAG, "read Config error");
                            break;
                        }
                        // Matching uses contains on the first part, not equality, so any first
                        // part that contains the word selects the line.
                        if (parts[0].contains("signal")) {
                            localIp = line;
                        }
                        if (parts[0].contains("svc")) {
                            svcIP = line;
                        }
                    }
                }
            }
        }
        return new Pair<>(localIp, svcIP);
    }

    public EditText revolutionWidthInput;
    public EditText revolutionHeightInput;
    public EditText frameRateInput;
    public EditText bitRateMinInput;
    public EditText bitRateMaxInput;
    public CheckBox softDecodeCheck;
    public EditText uploadMaxTimeInput;
    public EditText captureMaxTimeInput;
    public EditText recordBitRateInput;
    public EditText recordFrameRateInput;
    public EditText crfInput;
    public CheckBox crfModeCheck;
    public EditText captureFrameRateInput;
    public CheckBox customResolutionCheck;
    public EditText recordResWidthInput;
    public EditText recordResHeightInput;
    public EditText longitudeInput;
    public EditText latitudeInput;
    public CheckBox limitedRequestCheck;
    public CheckBox uploadDnsCheck;
    public CheckBox uploadRetryCheck;
    public EditText retryIntervalInput;
    public EditText retryCountsInput;
    public EditText beautyFpsTipsInput;
    public CheckBox fastPlayCheck;
    public CheckBox wrongVideoViewCheck;
    public CheckBox verifyErrorCheck;
    public CheckBox productChannelCheck;
    public CheckBox hwDecodeCrashCheck;
    public EditText noFrameCountInput;
    public SwitchButton danmuSwitch;

    /**
     * Starts on the test radio when isAbTestEnabled says so, which is also the case when the A/B
     * client's logging is on, even if the stored value is production. The listener is attached
     * after the starting check, so opening the screen writes nothing.
     */
    private void initAbTestSetting() {
        RadioGroup abTestGroup = findViewById(R.id.rg_abtest_setting);
        RadioButton abTestTest = findViewById(R.id.rb_abtest_test);
        RadioButton abTestProduct = findViewById(R.id.rb_abtest_product);

        if (isAbTestEnabled()) {
            abTestTest.setChecked(true);
        } else {
            abTestProduct.setChecked(true);
        }
        abTestGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_abtest_test) {
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(abTestSettingKey, testValue).apply();
                } else if (checkedId == R.id.rb_abtest_product) {
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(abTestSettingKey, productValue).apply();
                }
            }
        });

        // Sets the launcher badge to the fixed value 10 so badge display can be checked on the
        // device.
        findViewById(R.id.bt_huawei_badge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = 10;
                BadgeUtils.setBadgeNumber(count);
            }
        });
    }

    /**
     * Same pattern as the other boolean radios: read with default false, check the matching radio,
     * then attach a listener that writes with apply().
     */
    private void initBackupTemplate() {
        RadioGroup backupGroup = findViewById(R.id.rg_backup_template_setting);
        RadioButton backupYes = findViewById(R.id.rb_backup_template_yes);
        RadioButton backupNo = findViewById(R.id.rb_backup_template_no);

        if (SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean(backupTemplateSettingKey, false)) {
            backupYes.setChecked(true);
        } else {
            backupNo.setChecked(true);
        }
        backupGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_backup_template_yes) {
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(backupTemplateSettingKey, true).apply();
                } else if (checkedId == R.id.rb_backup_template_no) {
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(backupTemplateSettingKey, false).apply();
                }
            }
        });
    }

    /**
     * Only debuggable builds show the stored threshold (default 500); the value is saved by the
     * btn_setting_methodcost branch in onClick.
     */
    private void initMethodCost() {
        EditText et = findViewById(R.id.et_setting_methodcost);
        if (BasicConfig.getInstance().isDebuggable()) {
            et.setText(String.valueOf(CommonPref.getInstance().getLong("block_method_time", 500L)));
        }
    }

    /**
     * Stores "top_sub_tmp" from the three inputs. A blank top id does nothing, and a blank sub id
     * takes the top id: top 100, sub blank, tmp 7 stores "100_100_7".
     */
    private void initChannelTmp() {
        findViewById(R.id.changeChannelTmp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String topSid = ((EditText) findViewById(R.id.edit_changeTmp_sid)).getText().toString().trim();
                String subSid = ((EditText) findViewById(R.id.edit_changeTmp_ssid)).getText().toString().trim();
                if (TextUtils.isEmpty(topSid)) return;
                if (TextUtils.isEmpty(subSid)) subSid = topSid;
                String tmp = ((EditText) findViewById(R.id.edit_changeTmp_tmp)).getText().toString().trim();
                CommonPref.getInstance().putString("Env_Setting_ChannelTmp", topSid + "_" + subSid + "_" + tmp);
            }
        });

    }

    /**
     * While the anchor media core reports that it is streaming, the encoder group is disabled and
     * no radio is checked; otherwise the stored codec is checked, which through encoderListener
     * writes it back to Env.
     */
    private void initEncoderAndIm() {
        forbidServerEncoderCheck = (CheckBox) findViewById(R.id.cb_forbid_server_encoder_type);
        forbidServerEncoderCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_FORBID_SERVER_ENCODER_TYPE", false));
        forbidServerEncoderCheck.setOnCheckedChangeListener(this);

        encoderTypeGroup = (RadioGroup) findViewById(R.id.rg_encoder_type);
        encoderTypeGroup.setOnCheckedChangeListener(encoderListener);
        IMediaCoreForAnchor anchorCore = ICoreManagerBase.getCore(IMediaCoreForAnchor.class);
        boolean encoderLocked = anchorCore != null ? anchorCore.isStreaming() : false;

        if (!encoderLocked) {
            VideoCodecType videoCodecType = Env.instance().getMobileLiveVideoEncoderType();
            switch (videoCodecType) {
                case HARD_CODEC_H264:
                    encoderTypeGroup.check(R.id.rb_encoder_hw_h264);
                    break;
                case HARD_CODEC_H265:
                    encoderTypeGroup.check(R.id.rb_encoder_hw_h265);
                    break;
                case SOFT_CODEC_X264:
                    encoderTypeGroup.check(R.id.rb_encoder_sw_x264);
                    break;
                case SOFT_CODEC_X265:
                    encoderTypeGroup.check(R.id.rb_encoder_sw_x265);
                    break;
            }
        } else {
            encoderTypeGroup.setEnabled(false);
        }

        imGroup = findViewById(R.id.rg_im_setting);
        imDevRadio = findViewById(R.id.rb_im_dev);
        imProductRadio = findViewById(R.id.rb_im_product);
        imTestRadio = findViewById(R.id.rb_im_test);

        // The IM env defaults to 2 (product). Any other stored value, including 1 for dev, checks
        // the test radio, so the dev radio is never checked on open. The listener is attached
        // afterwards, so opening the screen writes nothing.
        int imEnv = CommonPref.getInstance().getInt("IM_ENV_SETTINGS_PREF_KEY", 2);

        if (imEnv == 2) {
            imProductRadio.setChecked(true);
        } else {
            imTestRadio.setChecked(true);
        }
        dropImDbButton = findViewById(R.id.btn_drop_im_db);
        dropImDbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping the IM database requires a logged-in account; otherwise the user is
                // sent to login. On confirm, the drop is queued asynchronously, the credit for the
                // current uid is cleared, the user is logged out and the screen is finished.
                if (LoginUtil.hasLoginAccount()) {
                    getDialogLinkManager().showDialog(new OkCancelDialog("确定删除当前用户的IM数据库吗？", true,
                        new OkCancelDialogListener() {
                            @Override
                            public void onOk() {
                                if (MLog.isDebuggable3()) {
                                    MLog.debug(TAG, "[btnDropImDb] dropImDb onClick");
                                }

                                YYStore.INSTANCE.requestAsync(new DropImDbAction());
                                // The uid is read here, before logout runs on the next line.
                                LoginProtocol.Factory.getInstance().clearCredit(LoginUtil.getCurrentUid());

                                CoreFactory.getCore(ILoginCore.class).logout();
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }));
                } else {
                    NavigationUtils.toLoginWithFlags(EnvSettingActivity.this, true, false);
                }
            }
        });

        imGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_im_dev) {
                    CommonPref.getInstance().put("IM_ENV_SETTINGS_PREF_KEY", 1);
                } else if (checkedId == R.id.rb_im_product) {
                    CommonPref.getInstance().put("IM_ENV_SETTINGS_PREF_KEY", 2);
                } else if (checkedId == R.id.rb_im_test) {
                    CommonPref.getInstance().put("IM_ENV_SETTINGS_PREF_KEY", 3);
                }
            }
        });
    }

    /**
     * Release builds skip both the initial value and the listener, so the checkbox shows its
     * layout default and changing it stores nothing. The same holds for the other
     * isDebuggable-guarded checkboxes.
     */
    private void initTestEnterLive() {
        CheckBox item = findViewById(R.id.cb_test_enter_live_direct);
        if (BasicConfig.getInstance().isDebuggable()) {
            item.setChecked(CommonPref.getInstance().getBoolean("test_enter_live_direct", false));
            item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CommonPref.getInstance().put("test_enter_live_direct", isChecked);
                }
            });
        }
    }

    /**
     * Gives the detector its baseline from the fields bindClickListeners has just filled. Its
     * restart callback saves the live settings first, so edits typed just before a restart are not
     * lost.
     */
    private void initEnvChangeDetector() {
        envChangeDetector = new EnvChangeDetector(this, new EnvChangeDetector.Callback() {
            @Override
            public void onRestart() {
                saveLiveSettings();
            }
        });
        envChangeDetector.initEnv(abTestOrThunderEnabled, uriSetting,
                svcSetting, reportBugEnabled);
    }

    private void initGameCenterPath() {
        CheckBox item = findViewById(R.id.cb_gamecenter_dev_path_switch);
        if (BasicConfig.getInstance().isDebuggable()) {
            item.setChecked(CommonPref.getInstance().getBoolean("isGameCenterTestPath", false));
            item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CommonPref.getInstance().put("isGameCenterTestPath", isChecked);
                }
            });
        }
    }

    /**
     * A stored JSON selects the test radio and fills the four inputs; an empty value selects
     * production and hides both rows. getString throws on a missing key, so inputs after the first
     * missing key stay blank, while the ones before it keep their text.
     */
    private void initHydraSetting() {
        String hydra = CommonPref.getInstance().getString(hydraSettingKey);
        MLog.infoTagged(TAG, "initHydraSDKEnt called, json:%s", hydra);
        if (TextUtils.isEmpty(hydra)) {
            // has no setting
            hydraProRadio.setChecked(true);
            hydraLbsLayout.setVisibility(View.GONE);
            hydraApLayout.setVisibility(View.GONE);
        } else {
            // has setting
            hydraTestRadio.setChecked(true);
            showHydraFields();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(hydra);
                hydraApIpInput.setText(jsonObject.getString("apIp"));
                hydraApPortInput.setText(jsonObject.getString("apPort"));
                hydraLbsIpInput.setText(jsonObject.getString("lbsIp"));
                hydraLbsPortInput.setText(jsonObject.getString("lbsPort"));
            } catch (JSONException e) {
                MLog.error(TAG, "initHydraSDKEnt parse json error:" + e.getMessage());
            }
        }
    }

    /**
     * Shows the stored fake IP and saves the trimmed text on the button; an empty box saves an
     * empty string.
     */
    private void initFakeIp() {
        EditText et = findViewById(R.id.et_setting_fakeip);
        String fakeIp = CommonPref.getInstance().getString("fakeIp");
        et.setText(fakeIp);
        findViewById(R.id.btn_setting_fakeip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = findViewById(R.id.et_setting_fakeip);
                String fakeIp = editText.getText().toString().trim();
                CommonPref.getInstance().putString("fakeIp", fakeIp);
            }
        });
    }

    /**
     * The listener is attached before the starting value is set, so setChecked writes the same
     * value through it, and the explicit put repeats that write.
     */
    private void initLeakcanaryCheck2() {

            leakcanaryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        CommonPref.getInstance().put(leakcanaryCheckKey, true);
                    } else {
                        CommonPref.getInstance().put(leakcanaryCheckKey, false);
                    }
                }
            });

            if (CommonPref.getInstance().getBoolean(leakcanaryCheckKey, false)) {
                leakcanaryCheck.setChecked(true);
                CommonPref.getInstance().put(leakcanaryCheckKey, true);
                MLog.info(TAG, "tk initLeakcanaryCheck() == true");
            } else {
                leakcanaryCheck.setChecked(false);
                CommonPref.getInstance().put(leakcanaryCheckKey, false);
                MLog.info(TAG, "tk initLeakcanaryCheck() == false");
            }

    }

    /**
     * A missing key counts as no encryption. realAuthSetting is set here, but initRealAuth runs
     * later and overwrites it.
     */
    private void initLogEncrypt() {
        RadioGroup encryptGroup = findViewById(R.id.rg_encrypt_setting);
        RadioButton noEncrypt = findViewById(R.id.rb_log_noencrypt);
        RadioButton encrypt = findViewById(R.id.rb_log_encrypt);
        if ("noLogEncrypt".equals(SharedPreferencesUtils.getDefaultSharedPreferences().getString(logEncryptSettingKey, "noLogEncrypt"))) {
            realAuthSetting = "noLogEncrypt";
            noEncrypt.setChecked(true);
        } else {
            realAuthSetting = "logEncrypt";
            encrypt.setChecked(true);
        }
        encryptGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_log_noencrypt) {
                    EnvSettingActivity.this.logEncryptSetting = "noLogEncrypt";
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(logEncryptSettingKey, "noLogEncrypt").apply();
                } else if (checkedId == R.id.rb_log_encrypt) {
                    EnvSettingActivity.this.logEncryptSetting = "logEncrypt";
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(logEncryptSettingKey, "logEncrypt").apply();
                }
            }
        });
    }

    /**
     * A missing key counts as printable. The listener stores the new choice in originalLogcat,
     * which onBackPressed compares with logcatSetting.
     */
    private void initLogcat() {
        RadioGroup logcatGroup = findViewById(R.id.rg_logcat_setting);
        RadioButton noPrint = findViewById(R.id.rb_logcat_nonprinting);
        RadioButton printable = findViewById(R.id.rb_logcat_printable);

        if ("nonprinting".equals(SharedPreferencesUtils.getDefaultSharedPreferences().getString(logcatSettingKey, "printable"))) {
            logcatSetting = "nonprinting";
            noPrint.setChecked(true);
        } else {
            logcatSetting = "printable";
            printable.setChecked(true);
        }
        logcatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_logcat_nonprinting) {
                    EnvSettingActivity.this.originalLogcat = "nonprinting";
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(logcatSettingKey, "nonprinting").apply();
                } else if (checkedId == R.id.rb_logcat_printable) {
                    EnvSettingActivity.this.originalLogcat = "printable";
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(logcatSettingKey, "printable").apply();
                }
            }
        });
    }

    /**
     * Defaults to "Product"; a stored string that matches none of the three cases leaves every
     * radio unchecked until the user picks one.
     */
    private void initWxMiniProgram() {
        RadioGroup item = findViewById(R.id.cb_share_wxminiprogram_group);
        RadioButton dev = findViewById(R.id.cb_share_wxminiprogram_dev);
        RadioButton product = findViewById(R.id.cb_share_wxminiprogram_product);
        RadioButton demo = findViewById(R.id.cb_share_wxminiprogram_demo);
        String key = CommonPref.getInstance().getString("shareDemoMiniProgram", "Product");

        switch (key) {
            case "Product":
                product.setChecked(true);
                break;
            case "Dev":
                dev.setChecked(true);
                break;
            case "Demo":
                demo.setChecked(true);
                break;
        }
        item.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cb_share_wxminiprogram_product) {
                    CommonPref.getInstance().putString("shareDemoMiniProgram", "Product");
                } else if (checkedId == R.id.cb_share_wxminiprogram_dev) {
                    CommonPref.getInstance().putString("shareDemoMiniProgram", "Dev");
                } else if (checkedId == R.id.cb_share_wxminiprogram_demo) {
                    CommonPref.getInstance().putString("shareDemoMiniProgram", "Demo");
                }
            }
        });
    }

    /**
     * asynCaseEnabled is only set true on the "yes" path; otherwise it keeps its field default
     * false, which matches the initial value of false.
     */
    private void initAsynCase() {
        RadioGroup asynCaseGroup = findViewById(R.id.rg_module_asyn_setting);
        RadioButton asynCaseYes = findViewById(R.id.rb_module_asyn_yes);
        RadioButton asynCaseNo = findViewById(R.id.rb_module_asyn_no);
        if (CommonPref.getInstance().getBoolean("isShowAsynCase", false)) {
            asynCaseYes.setChecked(true);
            EnvSettingActivity.this.asynCaseInitial = true;
            EnvSettingActivity.this.asynCaseEnabled = true;
        } else {
            asynCaseNo.setChecked(true);
            EnvSettingActivity.this.asynCaseInitial = false;
        }
        asynCaseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_module_asyn_yes) {
                    EnvSettingActivity.this.asynCaseEnabled = true;
                    CommonPref.getInstance().put("isShowAsynCase", true);
                } else if (checkedId == R.id.rb_module_asyn_no) {
                    EnvSettingActivity.this.asynCaseEnabled = false;
                    CommonPref.getInstance().put("isShowAsynCase", false);
                }
            }
        });
    }

    /**
     * Turning monkey mode on requires both a name and a password; if either is blank a toast is
     * shown and nothing is stored. Turning it off only stores false, leaving the saved name and
     * password in place.
     */
    private void initMonkey() {
        CheckBox openMonkey = findViewById(R.id.open_monkey);
        EditText testName = findViewById(R.id.testname_txt);
        EditText testPwd = findViewById(R.id.testpwd_txt);
        if (BasicConfig.getInstance().isDebuggable()) {
            boolean isTest = CommonPref.getInstance().getBoolean("test_open_monkey", false);
            String name = CommonPref.getInstance().getString("monkey_testname");
            String pwd = CommonPref.getInstance().getString("monkey_testpwd");
            openMonkey.setChecked(isTest);
            if (!TextUtils.isEmpty(name)) {
                testName.setText(name);
            }
            if (!TextUtils.isEmpty(pwd)) {
                testPwd.setText(pwd);
            }
            openMonkey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        String inputName = testName.getText().toString().trim();
                        String inputPwd = testPwd.getText().toString().trim();
                        if (TextUtils.isEmpty(inputName) || TextUtils.isEmpty(inputPwd)) {
                            Toast.makeText(EnvSettingActivity.this, "测试用户信息缺失", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CommonPref.getInstance().putString("monkey_testname", inputName);
                        CommonPref.getInstance().putString("monkey_testpwd", inputPwd);
                    }
                    CommonPref.getInstance().put("test_open_monkey", isChecked);
                    MLog.info(TAG, "save money userinfo ");
                }
            });
        }
    }

    /**
     * When the stored choice is open, memory info is switched on again each time the screen opens,
     * not only when the radio changes.
     */
    private void initNativeMem() {
        RadioGroup nativeMemGroup = findViewById(R.id.rg_nativemem_setting);
        RadioButton closeNativeMem = findViewById(R.id.rb_nativemem_close);
        RadioButton openNativeMem = findViewById(R.id.rb_nativemem_open);
        if ("openNativeMem".equals(SharedPreferencesUtils.getDefaultSharedPreferences().getString(nativeMemSettingKey, ""))) {
            openNativeMem.setChecked(true);
            CrashReport.openMemInfo(BasicConfig.getInstance().getAppContext(), false);
        } else {
            closeNativeMem.setChecked(true);
        }
        nativeMemGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_nativemem_close) {
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(nativeMemSettingKey, "closeNativeMem").apply();
                    CrashReport.closeMemInfo();
                } else if (checkedId == R.id.rb_nativemem_open) {
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(nativeMemSettingKey, "openNativeMem").apply();
                    CrashReport.openMemInfo(BasicConfig.getInstance().getAppContext(), false);
                }
            }
        });
    }

    /**
     * Along with the flag, stores a Gson-serialised ReportStrategy whose sample rate is 1 when
     * checked and 0.01 when unchecked, i.e. every event versus one in a hundred.
     */
    private void initIpv6Panel() {
        CheckBox item = findViewById(R.id.cb_ipv6_test_panel);
        item.setChecked(CommonPref.getInstance().getBoolean("DEBUG_TEST_IPV6", false));
        item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonPref.getInstance().put("DEBUG_TEST_IPV6", isChecked);
                ReportStrategy strategy = new ReportStrategy.Builder()
                        .setHttpEnabled(true)
                        .setEnabled(true).setSampleRate(isChecked ? 1f : 0.01f).build();
                CommonPref.getInstance().put("yapm_common_config_value", new Gson().toJson(strategy));
            }
        });
    }

    private void initPushDelayLimit() {
        CheckBox open = findViewById(R.id.cb_test_push_delay_limit_time);
        if (BasicConfig.getInstance().isDebuggable()) {
            boolean isTest = CommonPref.getInstance().getBoolean("test_push_delay_time", false);
            open.setChecked(isTest);

            open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CommonPref.getInstance().put("test_push_delay_time", isChecked);
                }
            });
        }
    }

    /**
     * 2 selects the test appkey, and any other value, including the default 1, selects product.
     */
    private void initPushAppkey() {
        RadioGroup pushAppkeySettingGroup = findViewById(R.id.rg_push_appkey_setting);
        RadioButton pushAppkeyProduct = findViewById(R.id.rb_push_appkey_setting_product);
        RadioButton pushAppkeyTest = findViewById(R.id.rb_push_appkey_setting_test);
        int selected = CommonPref.getInstance().getInt("PREF_PUSH_APPKEY_SETTING", 1);
        if (selected == 2) {
            pushAppkeyTest.setChecked(true);
        } else {
            pushAppkeyProduct.setChecked(true);
        }
        pushAppkeySettingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_push_appkey_setting_test) {
                    CommonPref.getInstance().put("PREF_PUSH_APPKEY_SETTING", 2);
                } else if (checkedId == R.id.rb_push_appkey_setting_product) {
                    CommonPref.getInstance().put("PREF_PUSH_APPKEY_SETTING", 1);
                }
            }
        });

    }

    /**
     * Sets realAuthSetting last among the init methods, so this is the value onBackPressed and
     * saveLiveSettings compare logEncryptSetting against.
     */
    private void initRealAuth() {
        RadioGroup encryptGroup = findViewById(R.id.rg_real_auth_setting);
        RadioButton authTest = findViewById(R.id.rb_real_auth_test);
        RadioButton authProduct = findViewById(R.id.rb_real_auth_pro);

        if ("real_auth_product".equals(SharedPreferencesUtils.getDefaultSharedPreferences().getString(realAuthSettingKey, "real_auth_product"))) {
            realAuthSetting = "real_auth_product";
            authProduct.setChecked(true);
        } else {
            realAuthSetting = "real_auth_test";
            authTest.setChecked(true);
        }


        encryptGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_real_auth_test) {
                    EnvSettingActivity.this.logEncryptSetting = "real_auth_test";
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(realAuthSettingKey, "real_auth_test").apply();
                } else if (checkedId == R.id.rb_real_auth_pro) {
                    EnvSettingActivity.this.logEncryptSetting = "real_auth_product";
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(realAuthSettingKey, "real_auth_product").apply();
                }
            }
        });
    }


    public SwitchButton hiidoSwitch;
    public EditText hiidoHostInput;

    /**
     * The hiido pref stores 1 for off and 2 for on, default 1. The saved host is read once, before
     * any listener exists, and serves as both the hint and the fallback used when the box is
     * cleared.
     */
    private void initHiido() {
        final String hiidoHost = DiskCacheHelper.getHiidoStatisticSetting(getContext(), "input_hiido_statistic_server");
        hiidoSwitch = (SwitchButton) findViewById(R.id.sb_hiido_statistic_switch);
        originalHiido = CommonPref.getInstance().getInt("HIIDO_ENV_SETTINGS_PREF_KEY", 1);
        if (originalHiido == 1) {
            hiidoSwitch.setChecked(false);
        } else {
            hiidoSwitch.setChecked(true);
        }
        hiidoSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked, boolean fromUser) {
                // Changes not made by the user are ignored, so setting the switch from code never
                // rewrites the pref.
                if (!fromUser) {
                    return;
                }
                int hiidoEnv = isChecked ? 2 : 1;
                CommonPref.getInstance().put("HIIDO_ENV_SETTINGS_PREF_KEY", hiidoEnv);
                hiidoHostInput.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        hiidoHostInput = findViewById(R.id.tv_hiido_statistic_host);
        // The hint shows the saved host, or HiidoStatisticHelper.TEST_SERVER_URL when none is
        // saved; the input is shown only while the switch is on.
        hiidoHostInput.setHint(TextUtils.isEmpty(hiidoHost) ? HiidoStatisticHelper.TEST_SERVER_URL : hiidoHost);
        hiidoHostInput.setVisibility(hiidoSwitch.isChecked() ? View.VISIBLE : View.GONE);
        hiidoHostInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the host that was saved when the screen opened, or
                // clears all hiido settings if none was saved; any other text is saved as typed on
                // each keystroke.
                if (s.length() == 0) {
                    if (TextUtils.isEmpty(hiidoHost)) {
                        DiskCacheHelper.clearHiidoStatisticSettings(getContext());
                    } else {
                        DiskCacheHelper.putHiidoStatisticSetting(getContext(), "input_hiido_statistic_server", hiidoHost);
                    }
                } else {
                    DiskCacheHelper.putHiidoStatisticSetting(getContext(), "input_hiido_statistic_server", s.toString());
                }
            }
        });
    }

    /**
     * Same float-window permission gate as the FPS box: without permission the box unchecks
     * itself, which re-enters this listener and stores false.
     */
    private void initSubProcessTest() {
        CheckBox item = findViewById(R.id.cb_sub_process_test);
        item.setChecked(CommonPref.getInstance().getBoolean("is_open_test_sub_process_crash", false));
        item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!FloatWindowPermissionManager.getInstance().hasPermission(EnvSettingActivity.this)) {
                        FloatWindowPermissionManager.getInstance().requestPermission(EnvSettingActivity.this);
                        buttonView.setChecked(false);
                        return;
                    }
                }
                CommonPref.getInstance().put("is_open_test_sub_process_crash", isChecked);
            }
        });
    }

    /**
     * The listener is attached before the stored value is applied, so setChecked writes that value
     * back through it.
     */
    private void initTextSticker() {

        textStickerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CommonPref.getInstance().put("textStickerOverlay", true);
                } else {
                    CommonPref.getInstance().put("textStickerOverlay", false);
                }
            }
        });

        if (CommonPref.getInstance().getBoolean("textStickerOverlay", false)) {
            textStickerCheck.setChecked(true);
            MLog.info(TAG, "initTextStickerOverlay textStickerOverlay() == true");
        } else {
            textStickerCheck.setChecked(false);
            MLog.info(TAG, "initTextStickerOverlay textStickerOverlay() == false");
        }

    }

    /**
     * Sets both the initial and current flags from the stored value so they start equal; only a
     * later radio change can make them differ and trigger a restart.
     */
    private void initThreadWarning() {// threadWarning
        RadioGroup threadWarningGroup = findViewById(R.id.rg_thread_warning);
        RadioButton threadWarningYes = findViewById(R.id.rb_thread_warning_yes);
        RadioButton threadWarningNo = findViewById(R.id.rb_thread_warning_no);
        if (SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean(threadWarningSettingKey, false)) {
            threadWarningYes.setChecked(true);
            threadWarningInitial = true;
            threadWarningEnabled = true;
        } else {
            threadWarningNo.setChecked(true);
            threadWarningInitial = false;
            threadWarningEnabled = false;
        }
        threadWarningGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_thread_warning_yes) {
                    threadWarningEnabled = true;
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(threadWarningSettingKey, true).apply();
                } else if (checkedId == R.id.rb_thread_warning_no) {
                    threadWarningEnabled = false;
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(threadWarningSettingKey, false).apply();
                }
            }
        });
    }

    /**
     * 倒计时的的时间单位。默认为分钟
     */
    private void initTimingOffUnit() {
        // The key stores true for seconds; a missing key reads as false, which is the minutes
        // choice.
        RadioGroup unit = findViewById(R.id.rg_timing_off_unit_setting);
        RadioButton second = findViewById(R.id.rb_timing_off_in_seconds);
        RadioButton minute = findViewById(R.id.rb_timing_off_in_minutes);
        if (SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean(timingOffUnitSettingKey, false)) {
            second.setChecked(true);
            minute.setChecked(false);
        } else {
            minute.setChecked(true);
            second.setChecked(false);
        }
        unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_timing_off_in_seconds) {
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(timingOffUnitSettingKey, true).apply();
                } else if (checkedId == R.id.rb_timing_off_in_minutes) {
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(timingOffUnitSettingKey, false).apply();
                }
            }
        });
    }

    /**
     * A missing key counts as "toastNo". The listener writes originalToastTips, which
     * onBackPressed compares with the startup value.
     */
    private void initToastTips() {
        RadioGroup toastGroup = findViewById(R.id.rg_toast_tips_setting);
        RadioButton toastYes = findViewById(R.id.rb_toast_tips_yes);
        RadioButton toastNo = findViewById(R.id.rb_toast_tips_no);
        if ("toastYes".equals(SharedPreferencesUtils.getDefaultSharedPreferences().getString(toastTipsSettingKey, "toastNo"))) {
            toastTipsSetting = "toastYes";
            toastYes.setChecked(true);
        } else {
            toastTipsSetting = "toastNo";
            toastNo.setChecked(true);
        }
        toastGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_toast_tips_yes) {
                    EnvSettingActivity.this.originalToastTips = "toastYes";
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(toastTipsSettingKey, "toastYes").apply();
                } else if (checkedId == R.id.rb_toast_tips_no) {
                    EnvSettingActivity.this.originalToastTips = "toastNo";
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString(toastTipsSettingKey, "toastNo").apply();
                }
            }
        });
    }

    /**
     * Static, so the "trace now" box reflects a trace started from an earlier instance of this
     * screen in the same process.
     */
    public static boolean traceNowEnabled = false;

    private void initTraceSwitches() {
        CheckBox restartCk = findViewById(R.id.cb_trace_restart);
        restartCk.setChecked(CommonPref.getInstance().getBoolean(startTraceAfterRestartKey, false));
        // Unchecking also stops any current method trace, so the setting never leaves a trace
        // running that it no longer asked for.
        restartCk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CommonPref.getInstance().put(startTraceAfterRestartKey, isChecked);

            //停止当前正在进行的
            if (!isChecked) {
                Debug.stopMethodTracing();
            }
        });

        CheckBox nowCk = findViewById(R.id.cb_trace_now);
        nowCk.setChecked(traceNowEnabled);
        nowCk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            traceNowEnabled = isChecked;
            if (isChecked) {
                // The trace file is named after the current time using a 12-hour "hh" pattern.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss");
                String date = format.format(new Date());
                // The buffer is 8 * 1024 * 1024 = 8,388,608 bytes, and the sampling interval
                // passed is 1000 * 101 = 101,000 microseconds, i.e. one sample every 101 ms.
                final int bufferSize = 8 * 1024 * 1024;//8M
                Debug.startMethodTracingSampling(date, bufferSize, 1000 * 101);
            } else {
                Debug.stopMethodTracing();
            }

        });
    }

    /**
     * Builds the whole screen: looks up views, seeds each from Env, CommonPref or
     * SharedPreferences, and attaches listeners. The order matters because groups that get
     * uriListener before their starting check run that listener at startup, which is how
     * svcSetting and the yysdk inputs are filled. It must run before initEnvChangeDetector, which
     * reads the fields set here.
     */
    private void bindClickListeners() {
        findViewById(R.id.template_module_config).setOnClickListener(this);
        findViewById(R.id.template_component_config).setOnClickListener(this);
        findViewById(R.id.debug_yy_user_info).setOnClickListener(this);
        findViewById(R.id.bt_crash_test).setOnClickListener(this);
        findViewById(R.id.bt_clear_background_local_push).setOnClickListener(this);
        findViewById(R.id.bt_clear_a_day).setOnClickListener(this);
        findViewById(R.id.bt_clear_a_week).setOnClickListener(this);
        findViewById(R.id.bt_clear_channel_guide).setOnClickListener(this);
        findViewById(R.id.bt_setting_time).setOnClickListener(this);
        findViewById(R.id.bt_clear_loss_dialog_day_rule_limit).setOnClickListener(this);
        findViewById(R.id.bt_clear_inactive_exposure).setOnClickListener(this);
        findViewById(R.id.bt_clear_red_packet_rain).setOnClickListener(this);
        findViewById(R.id.bt_clear_login_ahead).setOnClickListener(this);
        findViewById(R.id.bt_clear_webview_cache).setOnClickListener(this);
        findViewById(R.id.bt_clear_wx_subscribe).setOnClickListener(this);
        findViewById(R.id.bt_clear_privacy_dialog).setOnClickListener(this);
        findViewById(R.id.bt_clear_privacy_company_change_info).setOnClickListener(this);
        findViewById(R.id.bt_clear_privacy_company_change_info_local).setOnClickListener(this);
        findViewById(R.id.bt_clear_new_user_guide).setOnClickListener(this);
        findViewById(R.id.bt_clear_inner_push).setOnClickListener(this);
        findViewById(R.id.bt_clear_bigcard).setOnClickListener(this);
        findViewById(R.id.bt_clear_keep_alive).setOnClickListener(this);
        findViewById(R.id.bt_clear_new_user_task).setOnClickListener(this);
        findViewById(R.id.bt_clear_diversion).setOnClickListener(this);
        findViewById(R.id.bt_clear_guide_enter_channel).setOnClickListener(this);
        findViewById(R.id.bt_clear_pk_guide_pop_window).setOnClickListener(this);
        findViewById(R.id.bt_clear_young_dialog).setOnClickListener(this);
        findViewById(R.id.bt_clear_video_intro).setOnClickListener(this);
        findViewById(R.id.bt_clear_notification_reward).setOnClickListener(this);
        findViewById(R.id.bt_jump_notification_setting).setOnClickListener(this);
        findViewById(R.id.bt_clear_jumplivewin).setOnClickListener(this);
        findViewById(R.id.arout_arrow).setOnClickListener(this);
        findViewById(R.id.bt_clear_activity_dialog).setOnClickListener(this);
        findViewById(R.id.bt_clear_for_money_user_first_start).setOnClickListener(this);
        findViewById(R.id.btn_setting_methodcost).setOnClickListener(this);
        findViewById(R.id.bt_clear_guide_gift_cache).setOnClickListener(this);
        findViewById(R.id.bt_clear_subscribe_recommend_cache).setOnClickListener(this);

        // The gift id saved by the clear-gift button is restored, and the cursor is placed after
        // it.
        activityIdInput = (EasyClearEditText) findViewById(R.id.activity_id);
        guideGiftIdInput = (EasyClearEditText) findViewById(R.id.guide_gift_id);
        String inputGiftId = CommonPref.getInstance().getString("COMMON_GUIDE_input_gift_id", "");
        guideGiftIdInput.setText(inputGiftId);
        guideGiftIdInput.setSelection(guideGiftIdInput.getText().length());

        CheckBox ybugPro = findViewById(R.id.ybug_pro);
        // These two boxes never read their stored value back, so they always open at the layout
        // default and only a change by the user writes the pref.
        ybugPro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonPref.getInstance().put("isYBugWrapper", isChecked);
            }
        });

        CheckBox optdexCk = findViewById(R.id.check_optdex);
        optdexCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonPref.getInstance().put("isOpenAndroidpOptdex", isChecked);
            }
        });

        findViewById(R.id.yyui_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start new activity
                Intent intent = new Intent(EnvSettingActivity.this, YYUIShowActivity.class);
                // The UI show screen is started with a plain explicit intent and no extras.
                startActivity(intent);
            }
        });
        //env change
        uriSettingGroup = (RadioGroup) findViewById(R.id.rg_uri_setting);
        // Attached before the radio matching uriSetting is checked below, so that check runs
        // uriListener and writes the same env back to Env, together with the matching SvcSetting
        // and applyFanZhiShi index.
        uriSettingGroup.setOnCheckedChangeListener(uriListener);
        final RadioButton devRadio = (RadioButton) findViewById(R.id.rb_uri_setting_dev);
        final RadioButton productRadio = (RadioButton) findViewById(R.id.rb_uri_setting_product);
        final RadioButton oldRadio = (RadioButton) findViewById(R.id.rb_uri_setting_test);
        final RadioButton test1Radio = (RadioButton) findViewById(R.id.rb_uri_setting_test1);
        final RadioButton test2Radio = (RadioButton) findViewById(R.id.rb_uri_setting_test2);

        //clean cookie
        findViewById(R.id.cleanCookieBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every WebView cookie and then syncs through the legacy
                // CookieSyncManager.
                CookieSyncManager synMgr = CookieSyncManager.createInstance(EnvSettingActivity.this.getContext());
                CookieManager.getInstance().removeAllCookie();
                synMgr.sync();
            }
        });

        // yysdk
        yysdkGroup = (RadioGroup) findViewById(R.id.rg_yysdk_setting);
        // Attached before initYysdkEnt checks a radio, so that first check runs uriListener for
        // the yysdk branch.
        yysdkGroup.setOnCheckedChangeListener(uriListener);
        yysdkProductRadio = (RadioButton) findViewById(R.id.rb_yysdk_setting_product);
        yysdkTestRadio = (RadioButton) findViewById(R.id.rb_yysdk_setting_test);
        yysdkTypeInput = (EditText) findViewById(R.id.et_yysdk_setting_type);
        yysdkEnsureButton = (Button) findViewById(R.id.btn_yysdk_setting_type_ensure);
        svcTypeInput = (EditText) findViewById(R.id.et_ysvc_setting_type);

        //hydra
        hydraGroup = (RadioGroup) findViewById(R.id.rg_hydra_setting);
        // Attached before initHydraSetting checks a radio; a stored JSON checks the test radio,
        // which runs uriListener and shows the input rows.
        hydraGroup.setOnCheckedChangeListener(uriListener);
        hydraProRadio = (RadioButton) findViewById(R.id.rb_hydra_pro);
        hydraTestRadio = (RadioButton) findViewById(R.id.rb_hydra_test);
        hydraApLayout = (YYLinearLayout) findViewById(R.id.hydra_ap_ll);
        hydraLbsLayout = (YYLinearLayout) findViewById(R.id.hydra_lbs_ll);
        hydraEnsureButton = (Button) findViewById(R.id.btn_hydra_ensure);
        hydraApIpInput = (YYEditText) findViewById(R.id.et_hydra_ap_ip);
        hydraApPortInput = (YYEditText) findViewById(R.id.et_hydra_ap_port);
        hydraLbsIpInput = (YYEditText) findViewById(R.id.et_hydra_lbs_ip);
        hydraLbsPortInput = (YYEditText) findViewById(R.id.et_hydra_lbs_port);

        //push
        pushSettingGroup = (RadioGroup) findViewById(R.id.rg_push_setting);
        // The starting push radio is checked after this listener is attached, so the current
        // PushSetting is written back to Env unchanged.
        pushSettingGroup.setOnCheckedChangeListener(uriListener);
        pushProductRadio = (RadioButton) findViewById(R.id.rb_push_setting_product);
        pushLbsTestRadio = (RadioButton) findViewById(R.id.rb_push_setting_lbs_test);
        pushTestRadio = (RadioButton) findViewById(R.id.rb_push_setting_test);
        initPushAppkey();

        //订阅引导清数据
        findViewById(R.id.btn_zhangyu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the three keys that track subscribe-guide dialog history so that guide
                // can show again.
                CommonPref.getInstance().remove("subscribed_jsonarray");
                CommonPref.getInstance().remove("last_time_to_show_dialog");
                CommonPref.getInstance().remove("total_show_subscribed_dialog");
                toast("已修改！立即生效");
            }
        });
        //超级引导清数据
        findViewById(R.id.btn_super_zhangyu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the "already shown" markers for several first-time tips and popups; the
                // same POP_ENABLE_PUSH key is removed twice.
                CommonPref.getInstance().remove("LIVEROOM_FOLLOW_TIP_HAS_SHOWN");
                CommonPref.getInstance().remove("MOBILE_LIVE_SHOW_SHARE_TIP");
                CommonPref.getInstance().remove("POP_ENABLE_PUSH");
                CommonPref.getInstance().remove("POP_START_LIVE");
                CommonPref.getInstance().remove("POP_IM");
                CommonPref.getInstance().remove("POP_FOLLOW_INFO");
                CommonPref.getInstance().remove("NotificationPermissionDialog");
                CommonPref.getInstance().remove("POP_ENABLE_PUSH");
            }
        });
        // web setting
        webDebugCheck = (CheckBox) findViewById(R.id.rg_web_setting);
        // Debug and Normal are the only two web settings this box sets; the starting state is
        // applied later, once webSetting has been read from Env.
        webDebugCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setWebSetting2(Env.WebSetting.Debug);
                } else {
                    setWebSetting2(Env.WebSetting.Normal);
                }
            }
        });

        findViewById(R.id.btn_web_test_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openWebViewWithTitle(EnvSettingActivity.this, docUrl, "WEB实验室");
            }
        });

        // Read before the radios are checked below; that check then runs uriListener, which calls
        // setUriSetting2 with the same value.
        uriSetting = Env.instance().getUriSetting();

        IAppIdCore darts = DartsApi.getDartsNullable(IAppIdCore.class);
        // Radio labels combine fixed text with values from IAppIdCore, so the scene ids shown come
        // from that core at runtime.
        productRadio.setText("正式环境（appid:15013, 流管理场景id:" + darts.getAppRegion() + "）");
        oldRadio.setText("测试环境（武当, 原有, appid:60035, 流管理场景id:" + darts.getAppIdType() + "）");
        oldRadio.setTextColor(getResources().getColor(R.color.color_t1));
        test1Radio.setText("测试环境（少林, 新增, appid:61101, 流管理场景id:" + darts.getAppIdVersion() + "）");
        test2Radio.setText("测试环境（峨眉, 新增, appid:61102, 流管理场景id:" + darts.getAppIdSource() + "）");

        devRadio.setText("开发环境（appid:" + MobileServers.serviceCodeZeroDefault + ", 流管理场景id:" + darts.getAppIdType() + "）");

        if (uriSetting == EnvUriSetting.Dev) {
            devRadio.setChecked(true);
        } else if (uriSetting == EnvUriSetting.Product) {
            productRadio.setChecked(true);
        } else if (uriSetting == EnvUriSetting.Test) {
            oldRadio.setChecked(true);
        } else if (uriSetting == EnvUriSetting.Test_SHAOLIN) {
            test1Radio.setChecked(true);
        } else if (uriSetting == EnvUriSetting.Test_EMEI) {
            test2Radio.setChecked(true);
        }
        //hydra
        boolean hydraOn = HydraEnvState.INSTANCE.isEnabled();
        if (hydraOn) {
            initHydraSetting();
        } else {
            // yysdk
            initYysdkEnt();
            // Must follow initYysdkEnt, which fills yysdkConfig that this call reads.
            initSvcEnt();
            initYysdkEnsureButton();
        }

        // Validates and stores the hydra addresses, then reloads the inputs from the stored JSON
        // and offers a restart.
        hydraEnsureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String apIp = hydraApIpInput.getText().toString();
                String apPort = hydraApPortInput.getText().toString();
                String lbsIp = hydraLbsIpInput.getText().toString();
                String lbsPort = hydraLbsPortInput.getText().toString();

                // Each IP and port pair must be either both empty or both filled; for example an
                // AP IP with no AP port is rejected before anything is stored.
                if (TextUtils.isEmpty(apIp) && !TextUtils.isEmpty(apPort)) {
                    ToastUtil.showToast("请输入完整hydra ap ip&port");
                    return;
                } else if (!TextUtils.isEmpty(apIp) && TextUtils.isEmpty(apPort)) {
                    ToastUtil.showToast("请输入完整hydra ap ip&port");
                    return;
                } else if (TextUtils.isEmpty(lbsIp) && !TextUtils.isEmpty(lbsPort)) {
                    ToastUtil.showToast("请输入完整hydra lbs ip&port");
                    return;
                } else if (!TextUtils.isEmpty(lbsIp) && TextUtils.isEmpty(lbsPort)) {
                    ToastUtil.showToast("请输入完整hydra lbs ip&port");
                    return;
                }

                // A non-empty IP must split on dots into exactly four parts: "a.b.c.d" passes and
                // "a.b.c" is rejected. The parts themselves are not checked further.
                if (!TextUtils.isEmpty(apIp) && apIp.split("\\.").length != 4) {
                    MLog.errorWithObject(TAG, "invalid ap ip, do nothing, ip: %s", apIp);
                    ToastUtil.showToast("ap ip格式错误，正确格式为x.x.x.x");
                    return;
                }

                if (!TextUtils.isEmpty(lbsIp) && lbsIp.split("\\.").length != 4) {
                    MLog.errorWithObject(TAG, "invalid lbs ip, do nothing, ip: %s", lbsIp);
                    ToastUtil.showToast("lbs ip格式错误，正确格式为x.x.x.x");
                    return;
                }

                // All four keys are always written, even as empty strings, so initHydraSetting
                // finds every key it reads and fills all four inputs.
                JSONObject json = new JSONObject();
                try {
                    json.put("apIp", apIp);
                    json.put("apPort", apPort);
                    json.put("lbsIp", lbsIp);
                    json.put("lbsPort", lbsPort);
                    CommonPref.getInstance().putString(hydraSettingKey, json.toString());
                    initHydraSetting();
                    ImeUtil.hideIME(EnvSettingActivity.this);
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (envChangeDetector != null) {
                                envChangeDetector.promptRestart();
                            }
                        }
                    }, 600L);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Checked after the push listener is attached, so the starting check runs setPushSetting2
        // with the value just read.
        this.pushSetting = Env.instance().getPushSetting();
        if (pushSetting == Env.PushSetting.Product) {
            pushProductRadio.setChecked(true);
        } else if (pushSetting == Env.PushSetting.LbsTest) {
            pushLbsTestRadio.setChecked(true);
        } else if (pushSetting == Env.PushSetting.IpTest) {
            pushTestRadio.setChecked(true);
        }

        // Here the starting radio is checked before the listener is attached, so opening the
        // screen does not call setUseSmallTestServer.
        smallGroup = (RadioGroup) findViewById(R.id.rg_small_setting);
        RadioButton testRadio = (RadioButton) findViewById(R.id.rb_small_test);
        RadioButton productSmallRadio = (RadioButton) findViewById(R.id.rb_small_product);
        if (SmallInitializer.isUseSmallTestServer()) {
            testRadio.setChecked(true);
        } else {
            productSmallRadio.setChecked(true);
        }
        smallGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_small_product) {
                    SmallInitializer.setUseSmallTestServer(false);
                } else if (checkedId == R.id.rb_small_test) {
                    SmallInitializer.setUseSmallTestServer(true);
                }
            }
        });
        initAbTestSetting();

        //logcat
        initLogcat();

        initAsynCase();
        // timingOffEnabled
        initTimingOffUnit();
        //native mem monitor
        initNativeMem();
        //initLogEncrypt
        initLogEncrypt();

        //initRealAuth
        initRealAuth();

        //模板数据备份开关
        initBackupTemplate();

        //Toast Tips
        initToastTips();

        //threadWarningSetting
        initThreadWarning();

        //yhookSetting
        initYhook();

        //ipv6测试面板
        initIpv6Panel();

        //测试子进程奔溃
        initSubProcessTest();

        //cdn dump
        updateCdnDumpUi(true);
        //测试猴子版本用
        initMonkey();

        // Runs after the many init calls above; each of these attaches its listener after applying
        // its stored value, unless its own comment says otherwise.
        initMethodCost();

        try {
            // OpenGL rendering is reported as on only when GLES 2.0 is supported and hardware
            // H.264 decode is not both enabled and available. Any failure while querying only logs
            // and leaves the label text as it was.
            boolean b = (LiveUtils.isHw264DecodeEnabled() && H264DecRenderWrapper.isDecoderAvailable()) || !LiveUtils.isGLES20Supported();
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "get OpenGL setting: HwCodecConfig.isHw264DecodeEnabled():" + LiveUtils.isHw264DecodeEnabled() + ", H264DecRender.IsAvailable():" + H264DecRenderWrapper.isDecoderAvailable() + ", GLVersionUtils.isGLES20Supported():" + LiveUtils.isGLES20Supported());
            }
            ((TextView) findViewById(R.id.tv_opengl_state)).setText("直播视频OpenGL渲染是否开启：" + (!b ? "是" : "否"));
        } catch (Throwable t) {
            MLog.error(TAG, "get opengl state error! " + t);
        }

        // A WebSetting other than Debug or Normal leaves the box at its layout default.
        webSetting = Env.instance().getWebSetting();
        if (webSetting == Env.WebSetting.Debug) {
            webDebugCheck.setChecked(true);
        } else if (webSetting == Env.WebSetting.Normal) {
            webDebugCheck.setChecked(false);
        }
        // The URL jump arrow works only in debuggable builds; the push-channel arrow below works
        // in every build.
        if (BasicConfig.getInstance().isDebuggable()) {
            findViewById(R.id.iv_arrow).setOnClickListener(this);
        }
        findViewById(R.id.iv_push_channel_arrow).setOnClickListener(this);

        //mobile live config
        uploadRetryCheck = (CheckBox) findViewById(R.id.video_upload_video_retry_switcher);
        // Each input below is filled from Env here and read back by saveLiveSettings, so whatever
        // is shown on open is written back on the next pause even if untouched.
        boolean uploadVideoRetry = Env.instance().getUploadVideoRetry();
        uploadRetryCheck.setChecked(uploadVideoRetry);

        retryIntervalInput = (EditText) findViewById(R.id.video_upload_video_retry_time_interval);
        int videoUploadRetryInterval = Env.instance().getVideoUploadRetryInterval();
        retryIntervalInput.setText(String.valueOf(videoUploadRetryInterval));

        retryCountsInput = (EditText) findViewById(R.id.video_upload_video_retry_counts);
        int videoUploadRetryCounts = Env.instance().getVideoUploadRetryCounts();
        retryCountsInput.setText(String.valueOf(videoUploadRetryCounts));

        limitedRequestCheck = (CheckBox) findViewById(R.id.video_camera_limited_request);
        boolean videoCameraLimitedRequest = Env.instance().getVideoCameraLimitedRequest();
        limitedRequestCheck.setChecked(videoCameraLimitedRequest);

        uploadDnsCheck = (CheckBox) findViewById(R.id.video_upload_video_dns);
        boolean uploadVideoDNS = Env.instance().getUploadVideoDNS();
        uploadDnsCheck.setChecked(uploadVideoDNS);

        customResolutionCheck = (CheckBox) findViewById(R.id.record_open_custom_resolution);
        boolean cameraRecordResolution = Env.instance().getCameraRecordResolution();
        customResolutionCheck.setChecked(cameraRecordResolution);

        recordResWidthInput = (EditText) findViewById(R.id.input_camera_record_resolution_width);
        int cameraRecordResolutionWidth = Env.instance().getCameraRecordResolutionWidth();
        recordResWidthInput.setText(String.valueOf(cameraRecordResolutionWidth));

        recordResHeightInput = (EditText) findViewById(R.id.input_camera_record_resolution_height);
        int cameraRecordResolutionHeight = Env.instance().getCameraRecordResolutionHeight();
        recordResHeightInput.setText(String.valueOf(cameraRecordResolutionHeight));

        longitudeInput = (EditText) findViewById(R.id.video_upload_video_longitude);
        double cameraVideoLongitude = Env.instance().getCameraVideoLongitude();
        longitudeInput.setText(String.valueOf(cameraVideoLongitude));

        latitudeInput = (EditText) findViewById(R.id.video_upload_video_latitude);
        double cameraVideoLatitude = Env.instance().getCameraVideoLatitude();
        latitudeInput.setText(String.valueOf(cameraVideoLatitude));

        crfInput = (EditText) findViewById(R.id.input_camera_record_crf);
        int cameraCrf = Env.instance().getCameraCrf();
        crfInput.setText(String.valueOf(cameraCrf));
        crfModeCheck = (CheckBox) findViewById(R.id.record_open_crf_mode);
        boolean cameraCrfCB = Env.instance().getCameraCrfCB();
        crfModeCheck.setChecked(cameraCrfCB);

        recordBitRateInput = (EditText) findViewById(R.id.input_camera_record_bit_rate);
        int cameraRecordBitRate = Env.instance().getCameraRecordBitRate();
        // The stored record bit rate is shown divided by 1000, e.g. 2000000 appears as 2000.
        recordBitRateInput.setText(String.valueOf(cameraRecordBitRate / 1000));

        recordFrameRateInput = (EditText) findViewById(R.id.input_camera_record_frame_rate);
        int cameraRecordFrameRate = Env.instance().getCameraRecordFrameRate();
        recordFrameRateInput.setText(String.valueOf(cameraRecordFrameRate));

        captureFrameRateInput = (EditText) findViewById(R.id.input_camera_capture_frame_rate);
        int cameraCaptureFrameRate = Env.instance().getCameraCaptureFrameRate();
        captureFrameRateInput.setText(String.valueOf(cameraCaptureFrameRate));

        captureMaxTimeInput = (EditText) findViewById(R.id.input_camera_capture_max_time);
        int cameraCaptureMaxTime = Env.instance().getCameraCaptureMaxTime();
        captureMaxTimeInput.setText(String.valueOf(cameraCaptureMaxTime));

        uploadMaxTimeInput = (EditText) findViewById(R.id.input_camera_upload_max_time);
        int cameraUploadMaxTime = Env.instance().getCameraUploadMaxTime();
        uploadMaxTimeInput.setText(String.valueOf(cameraUploadMaxTime));

        bitRateMinInput = (EditText) findViewById(R.id.input_mobile_live_bit_rate_min);
        int mobileLiveBitRateMin = Env.instance().getMobileLiveBitRateMin();
        bitRateMinInput.setText(String.valueOf(mobileLiveBitRateMin));

        bitRateMaxInput = (EditText) findViewById(R.id.input_mobile_live_bit_rate_max);
        int mobileLiveBitRateMax = Env.instance().getMobileLiveBitRateMax();
        bitRateMaxInput.setText(String.valueOf(mobileLiveBitRateMax));

        revolutionWidthInput = (EditText) findViewById(R.id.input_mobile_live_revolution_width);
        int mobileLiveRevolutionWidth = Env.instance().getMobileLiveRevolutionWidth();
        revolutionWidthInput.setText(String.valueOf(mobileLiveRevolutionWidth));

        revolutionHeightInput = (EditText) findViewById(R.id.input_mobile_live_revolution_height);
        int mobileLiveRevolutionHeight = Env.instance().getMobileLiveRevolutionHeight();
        revolutionHeightInput.setText(String.valueOf(mobileLiveRevolutionHeight));

        frameRateInput = (EditText) findViewById(R.id.input_mobile_live_frame_rate);
        int mobileLiveFrameRate = Env.instance().getMobileLiveFrameRate();
        frameRateInput.setText(String.valueOf(mobileLiveFrameRate));

        beautyFpsTipsInput = (EditText) findViewById(R.id.input_live_beauty_filter_fps_tips);
        int beautyFilterTipsFrameRate = Env.instance().getMobileLiveBeautyFilterTipsFrameRate();
        beautyFpsTipsInput.setText(String.valueOf(beautyFilterTipsFrameRate));

        // Checks the preset radio matching the Env value; a value outside 0 to 7 checks nothing,
        // but encodePreset still takes that raw value, so saveLiveSettings writes it back
        // unchanged.
        RadioGroup encodePresetRadioGroup = (RadioGroup) findViewById(R.id.input_mobile_live_video_encode_preset_radio_group);
        int videoEncodePreset = Env.instance().getMobileLiveVideoEncodePreset();
        switch (videoEncodePreset) {
            case 0:
                RadioButton pDefault = (RadioButton) encodePresetRadioGroup.findViewById(R.id.input_mobile_live_video_encode_preset_radio_default);
                pDefault.setChecked(true);
                break;
            case 1:
                RadioButton pUltrafast = (RadioButton) encodePresetRadioGroup.findViewById(R.id.input_mobile_live_video_encode_preset_radio_ultrafast);
                pUltrafast.setChecked(true);
                break;
            case 2:
                RadioButton pSuperfast = (RadioButton) encodePresetRadioGroup.findViewById(R.id.input_mobile_live_video_encode_preset_radio_superfast);
                pSuperfast.setChecked(true);
                break;
            case 3:
                RadioButton pVeryfast = (RadioButton) encodePresetRadioGroup.findViewById(R.id.input_mobile_live_video_encode_preset_radio_veryfast);
                pVeryfast.setChecked(true);
                break;
            case 4:
                RadioButton pFaster = (RadioButton) encodePresetRadioGroup.findViewById(R.id.input_mobile_live_video_encode_preset_radio_faster);
                pFaster.setChecked(true);
                break;
            case 5:
                RadioButton pFast = (RadioButton) encodePresetRadioGroup.findViewById(R.id.input_mobile_live_video_encode_preset_radio_fast);
                pFast.setChecked(true);
                break;
            case 6:
                RadioButton pMedium = (RadioButton) encodePresetRadioGroup.findViewById(R.id.input_mobile_live_video_encode_preset_radio_medium);
                pMedium.setChecked(true);
                break;
            case 7:
                RadioButton pSlow = (RadioButton) encodePresetRadioGroup.findViewById(R.id.input_mobile_live_video_encode_preset_radio_slow);
                pSlow.setChecked(true);
                break;
        }
        encodePreset = videoEncodePreset;
        // Attached after the radio is checked, so the starting check does not run presetListener.
        encodePresetRadioGroup.setOnCheckedChangeListener(presetListener);

        fastPlayCheck = (CheckBox) findViewById(R.id.cb_enable_fast_play_high_quality_mode);
        fastPlayCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_ENABLE_FAST_PLAY_HIGH_QUALITY_MODE", false));

        wrongVideoViewCheck = (CheckBox) findViewById(R.id.cb_test_wrong_video_view);
        wrongVideoViewCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_TEST_WRONG_VIDEO_VIEW", false));

        verifyErrorCheck = (CheckBox) findViewById(R.id.cb_test_verify_error);
        verifyErrorCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_TEST_VERIFY_ERROR", false));

        productChannelCheck = (CheckBox) findViewById(R.id.cb_mobile_live_product_channel);
        productChannelCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_MOBILE_LIVE_PRODUCT_CHANNEL", false));

        hwDecodeCrashCheck = (CheckBox) findViewById(R.id.cb_hardware_decode_crash);
        hwDecodeCrashCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_HARDWARE_DECODE_CRASH_TEST", false));

        // Handled by this activity's onCheckedChanged, which also pushes the decode type to the
        // video API when the box changes.
        softDecodeCheck = (CheckBox) findViewById(R.id.cb_open_soft_decode);
        softDecodeCheck.setChecked(softDecodeEnabled);
        softDecodeCheck.setOnCheckedChangeListener(this);

        p2pOptionGroup = (RadioGroup) findViewById(R.id.rg_p2p_option);
        // Attached before check() is called below, so opening the screen writes the stored option
        // back. Ids other than force-open and force-close store 0, the default.
        p2pOptionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int option = 0;
                if (checkedId == R.id.rb_p2p_force_open) {
                    option = 1;
                } else if (checkedId == R.id.rb_p2p_force_close) {
                    option = 2;
                }
                CommonPref.getInstance().put("PREF_LOCAL_P2P_OPTION", option);
            }
        });

        // 1 means force open, 2 force close, and any other value, including the default 0, selects
        // the default radio.
        int p2pOption = CommonPref.getInstance().getInt("PREF_LOCAL_P2P_OPTION", 0);

        if (p2pOption == 1) {
            p2pOptionGroup.check(R.id.rb_p2p_force_open);
        } else if (p2pOption == 2) {
            p2pOptionGroup.check(R.id.rb_p2p_force_close);
        } else {
            p2pOptionGroup.check(R.id.rb_p2p_default);
        }


        //danmu simulation
        danmuSwitch = (SwitchButton) findViewById(R.id.sb_danmu_switch);
        // The listener writes danmuSwitch.isChecked() rather than the callback argument and does
        // not filter by fromUser; it is attached after setChecked, so opening the screen writes
        // nothing.
        boolean enable = CommonPref.getInstance().getBoolean("PREF_SETTING_DANMU_SIMULATION", false);
        danmuSwitch.setChecked(enable);
        danmuSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked, boolean fromUser) {
                CommonPref.getInstance().put("PREF_SETTING_DANMU_SIMULATION", danmuSwitch.isChecked());
            }
        });

        noFrameCountInput = (EditText) findViewById(R.id.et_hardware_decode_no_frame);
        int noFrameCount = CommonPref.getInstance().getInt("PREF_HARDWARE_DECODE_NO_FRAME_COUNT", 0);
        noFrameCountInput.setText(String.valueOf(noFrameCount));

        CheckBox fpsCheck = (CheckBox) findViewById(R.id.cb_env_setting_fps);
        // The three float-window boxes get their listeners only after setChecked, so opening the
        // screen with a stored true never asks for permission.
        fpsCheck.setChecked(CommonPref.getInstance().getBoolean("PRE_SETTING_JUMP_TO_FPS", false));
        fpsCheck.setOnCheckedChangeListener(fpsListener);

        CheckBox reportCheck = (CheckBox) findViewById(R.id.cb_env_setting_report_bug);
        reportBugEnabled = CommonPref.getInstance().getBoolean("PRE_SETTING_JUMP_TO_REPORT_BUG", false);
        reportCheck.setChecked(reportBugEnabled);
        reportCheck.setOnCheckedChangeListener(reportBugListener);

        CheckBox channelCheck = (CheckBox) findViewById(R.id.cb_env_setting_channel);
        boolean isJumpToChannelView = CommonPref.getInstance().getBoolean("PRE_SETTING_JUMP_TO_CHANNELVIEW", false);
        channelCheck.setChecked(isJumpToChannelView);
        channelCheck.setOnCheckedChangeListener(channelListener);

        CheckBox thunderCheck = (CheckBox) findViewById(R.id.cb_env_setting_thunder);
        // This read sets the baseline value that initEnvChangeDetector takes right after
        // bindClickListeners returns.
        abTestOrThunderEnabled = CommonPref.getInstance().getBoolean("pre_setting_thunder_15013", false);
        thunderCheck.setChecked(abTestOrThunderEnabled);
        thunderCheck.setOnCheckedChangeListener(thunderListener);

        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte("环境设置");
        // The back button is registered with this activity, so it reaches onClick, where the
        // detector is consulted before finishing.
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, this);

        // Must be assigned before initLeakcanaryCheck2, which uses it directly.
        leakcanaryCheck = (CheckBox) findViewById(R.id.leakcanary_choose_check);

        initLeakcanaryCheck2();

        mobileLiveControlCheck = (CheckBox) findViewById(R.id.cb_enable_mobile_live_video_control);
        mobileLiveControlCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", false));
        mobileLiveControlCheck.setOnCheckedChangeListener(this);

        colorimetricCheck = (CheckBox) findViewById(R.id.cb_colorimetric_card_encoder_type);
        colorimetricCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_COLORIMETRIC_CARD_ENCODER_TYPE", false));
        colorimetricCheck.setOnCheckedChangeListener(this);

        descantForceCheck = (CheckBox) findViewById(R.id.cb_descant_entrance_force_on);
        descantForceCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_DESCANT_LIVE_ENTRANCE_FORCE_ON", false));
        descantForceCheck.setOnCheckedChangeListener(this);

        rtmpRecordCheck = (CheckBox) findViewById(R.id.cb_record_rtmp_stream);
        rtmpRecordCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_ENABLE_RECORD_RTMP_STREAM", false));
        rtmpRecordCheck.setOnCheckedChangeListener(this);

        locateFailCheck = (CheckBox) findViewById(R.id.cb_near_by_live_locate_fail);
        locateFailCheck.setChecked(CommonPref.getInstance().getBoolean("pref_test_locate_fail", false));
        locateFailCheck.setOnCheckedChangeListener(this);

        // initEncoderAndIm uses forbidServerEncoderCheck and the other encoder fields, which it
        // assigns itself, so it has no ordering dependency on the lookups above.
        initEncoderAndIm();

        uriSettingGroup = (RadioGroup) findViewById(R.id.rg_uri_setting);

        // Here the radios are set before the group gets uriListener, so opening the screen does
        // not rewrite BEAUTIFY_LEVEL_KEY, USE_NEW_VIDEO_LIB, the netlib popup or the https switch.
        int beautifyLevel = CommonPref.getInstance().getInt("BEAUTIFY_LEVEL_KEY");
        beautifyLevel1Radio = (RadioButton) findViewById(R.id.beatify_level_1);
        beautifyLevel2Radio = (RadioButton) findViewById(R.id.beatify_level_2);
        beautifyLevel3Radio = (RadioButton) findViewById(R.id.beatify_level_3);
        beautifyLevel4Radio = (RadioButton) findViewById(R.id.beatify_level_4);
        beautifyLevel1Radio.setChecked(beautifyLevel == 0);
        beautifyLevel2Radio.setChecked(beautifyLevel == 1);
        beautifyLevel3Radio.setChecked(beautifyLevel == 2);
        beautifyLevel4Radio.setChecked(beautifyLevel == 3);
        beautifyGroup = (RadioGroup) findViewById(R.id.beatify_level_setting);
        beautifyGroup.setOnCheckedChangeListener(uriListener);

        int useNewVideoLib = CommonPref.getInstance().getInt("USE_NEW_VIDEO_LIB");
        RadioButton useNewBtn = (RadioButton) findViewById(R.id.user_new_video);
        useNewBtn.setChecked(useNewVideoLib == 1);
        RadioButton useOldBtn = (RadioButton) findViewById(R.id.user_old_video);
        useOldBtn.setChecked(useNewVideoLib == 0);
        ((RadioGroup) findViewById(R.id.user_new_video_lib_setting))
                .setOnCheckedChangeListener(uriListener);
        int currentNetlibPopup = CommonPref.getInstance().getInt("pref_current_netlib_popup");
        ((RadioButton) findViewById(R.id.show_netlib_popup)).setChecked(currentNetlibPopup == 1);
        ((RadioButton) findViewById(R.id.hide_netlib_popup)).setChecked(currentNetlibPopup == 0);
        ((RadioGroup) findViewById(R.id.current_netlib_popup_setting))
                .setOnCheckedChangeListener(uriListener);

        // Only 1 checks the disable radio; any other stored value checks enable.
        int httpsSwitch = CommonPref.getInstance().getInt("pref_https_switch_disable");
        ((RadioButton) findViewById(R.id.disable_switch_https)).setChecked(httpsSwitch == 1);
        ((RadioButton) findViewById(R.id.enable_switch_https)).setChecked(!(httpsSwitch == 1));
        ((RadioGroup) findViewById(R.id.switch_https_setting))
                .setOnCheckedChangeListener(uriListener);

        ((RadioGroup) findViewById(R.id.rb_enable_cdn_dump))
                .setOnCheckedChangeListener(uriListener);

        ((RadioGroup) findViewById(R.id.switch_login_setting))
                .setOnCheckedChangeListener(uriListener);
        // For login the listener is attached before the radios are set, so opening the screen
        // writes the stored value back through uriListener.
        int loginNewFeature = CommonPref.getInstance().getInt("login_unUseNewFeature", 0);
        ((RadioButton) findViewById(R.id.disable_switch_login)).setChecked(loginNewFeature == 0);
        ((RadioButton) findViewById(R.id.enable_switch_login)).setChecked(loginNewFeature == 1);


        // These crash, ANR and leak buttons all go through onClick, which dispatches on their ids.
        Button crashTestBtn = findViewById(R.id.btn_crash_test);
        crashTestBtn.setOnClickListener(this);
        findViewById(R.id.btn_crash_test2).setOnClickListener(this);
        findViewById(R.id.btn_native_crash_test).setOnClickListener(this);
        findViewById(R.id.btn_anr_test).setOnClickListener(this);
        findViewById(R.id.btn_leak_test).setOnClickListener(this);
        findViewById(R.id.btn_clear_new_user_shield).setOnClickListener(this);
        // initHiido assigns hiidoSwitch and hiidoHostInput itself, so it has no ordering
        // dependency on the views above.
        initHiido();

        initFakeIp();
        initTraceSwitches();

        // Both buttons open a fixed test page through openWebViewThreeFlags with the same flag
        // arguments; only the page differs.
        findViewById(R.id.btn_native_javascript_api_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://172.27.199.3:8099/onlinekf/page/garvato_api_v4.html";

                NavigationUtils.openWebViewThreeFlags(EnvSettingActivity.this, url, 17, false, false, true);
            }
        });

        findViewById(R.id.btn_native_javascript_voice_api_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://172.27.199.3:8099/onlinekf/page/garvato_api_v5.html";

                NavigationUtils.openWebViewThreeFlags(EnvSettingActivity.this, url, 17, false, false, true);
            }
        });

        // Sets the first-use flag back to true so the splash flow treats the next launch as a
        // first use.
        findViewById(R.id.btn_clear_taste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast("清除成功");
                CommonPref.getInstance().put("splash_first_use", true);
            }
        });
        // Resets the stored bootstrap report count to 0.
        findViewById(R.id.btn_clear_bootstrap_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast("清除成功");
                CommonPref.getInstance().put("report_bootstrap", 0);
            }
        });

        // keep source exported files after exported
        CheckBox keepSourceMp4AfterFfmpegmuxer = (CheckBox) findViewById(R.id.cb_keep_source_small_video_after_exported);
        // Goes straight to Env on each change rather than waiting for saveLiveSettings.
        keepSourceMp4AfterFfmpegmuxer.setChecked(Env.instance().getKeepSourceExportedSmallVideoFile());
        keepSourceMp4AfterFfmpegmuxer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Env.instance().setKeepSourceExportedSmallVideoFile(isChecked);
            }
        });

        // 读取进入直播间时是否显示loading
        CheckBox showFullLoadingOnEnterChannel = (CheckBox) findViewById(R.id.cb_show_loading_when_enter_channel);
        // Unlike most flags here, this one defaults to true when no value is stored.
        if (BasicConfig.getInstance().isDebuggable()) {
            showFullLoadingOnEnterChannel.setChecked(CommonPref.getInstance().getBoolean("showLoadingWhenEnterChannel", true));
            showFullLoadingOnEnterChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CommonPref.getInstance().put("showLoadingWhenEnterChannel", isChecked);
                }
            });

        }

        initWxMiniProgram();
        initGameCenterPath();

        initTestEnterLive();
        initYoungMode();
        //push dlay limit
        initPushDelayLimit();

        // Also defaults to true when unset, and the box writes the pref on every change.
        CheckBox openBug = findViewById(R.id.cb_open_bug);
        openBug.setChecked(CommonPref.getInstance().getBoolean("TestCoreNewInstance", true));
        openBug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonPref.getInstance().put("TestCoreNewInstance", isChecked);
            }
        });

        // Both boxes must be looked up before initOpenWebUrl and initTextSticker, which use the
        // fields directly.
        openWebUrlCheck = (CheckBox) findViewById(R.id.cb_switch_open_web_url);
        textStickerCheck = (CheckBox) findViewById(R.id.cb_switch_text_sticker_overlay);

        initOpenWebUrl();
        initTextSticker();

        initChannelTmp();


        testIpStreamCheck = (CheckBox) findViewById(R.id.cb_test_ip_video_stream);
        testIpStreamCheck.setChecked(CommonPref.getInstance().getBoolean("PREF_ENABLE_TEST_IP_VIDEO_STREAM", false));
        testIpStreamCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonPref.getInstance().put("PREF_ENABLE_TEST_IP_VIDEO_STREAM", isChecked);
            }
        });
        // The trimmed text goes to IEnvSettingInitCore.setEnvironment only when that core is
        // present; otherwise the press does nothing.
        findViewById(R.id.btn_save_quicconfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CoreFactory.getCore(IEnvSettingInitCore.class) != null) {
                    EditText et = findViewById(R.id.et_setting_quicconfig);
                    String quicconfig = et.getText().toString().trim();
                    CoreFactory.getCore(IEnvSettingInitCore.class).setEnvironment(quicconfig);
                }
            }
        });


        // Removes any CommonPref key typed by the user; an empty box does nothing and no toast is
        // shown.
        findViewById(R.id.btn_clear_sp).setOnClickListener(v -> {
            EditText et = findViewById(R.id.et_sp_key);
            String target = et.getText().toString();
            if (!target.isEmpty()) {
                CommonPref.getInstance().remove(target);
                SingleToastUtil.showToast("删除sp成功");
            }
        });

        findViewById(R.id.button_to_env_revenue).setOnClickListener(v -> {
            Intent intent = new Intent(this, EnvRevenueActivity.class);
            startActivity(intent);
        });

        // The per-day key is built from the current day of the year, so on day 45 it removes
        // "curAttentionViewShowLimit_45" along with the overall delay key.
        findViewById(R.id.bt_follow_live_limit).setOnClickListener(view -> {
            int todayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            CommonPref.getInstance().remove("AttentionViewNDaysDelayLimit");
            CommonPref.getInstance().remove("curAttentionViewShowLimit_" + todayOfYear);
            SingleToastUtil.showToast("删除sp成功");
        });
    }

    /**
     * Same pattern as initTextSticker: the listener is attached first, so applying the stored
     * value writes it back, and the explicit put repeats that write.
     */
    private void initOpenWebUrl() {
        openWebUrlCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CommonPref.getInstance().put("openWebUrlCheck", true);
                } else {
                    CommonPref.getInstance().put("openWebUrlCheck", false);
                }
            }
        });

        if (CommonPref.getInstance().getBoolean("openWebUrlCheck", false)) {
            openWebUrlCheck.setChecked(true);
            CommonPref.getInstance().put("openWebUrlCheck", true);
            MLog.info(TAG, "tk openWebUrlCheck() == true");
        } else {
            openWebUrlCheck.setChecked(false);
            CommonPref.getInstance().put("openWebUrlCheck", false);
            MLog.info(TAG, "tk openWebUrlCheck() == false");
        }
    }

    public RadioGroup beautifyGroup;
    public RadioButton beautifyLevel1Radio;
    public RadioButton beautifyLevel2Radio;
    public RadioButton beautifyLevel3Radio;
    public RadioButton beautifyLevel4Radio;

    /**
     * Uses commit(), so the yhook flag is written to disk before the listener returns. The "on"
     * radio is enabled only on debug packages; "off" stays selectable everywhere, so a stored true
     * can still be turned off.
     */
    private void initYhook() {
        RadioGroup yhookGroup = findViewById(R.id.rg_yhook_switch);
        RadioButton yhookOn = findViewById(R.id.rb_yhhok_yes);
        RadioButton yhookOff = findViewById(R.id.rb_yhhok_no);
        if (SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean(yhookSwitchSettingKey, false)) {
            yhookOn.setChecked(true);
        } else {
            yhookOff.setChecked(true);
        }
        boolean isDebug = BasicConfig.getInstance().isDebugPackage;
        MLog.info("YHook", "isDebugPackage: " + isDebug);
        yhookOn.setEnabled(isDebug);

        yhookGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                if (R.id.rb_yhhok_yes == checkId) {
                    MLog.info("YHook", "setting page switch to open");
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(yhookSwitchSettingKey, true).commit();
                } else if (R.id.rb_yhhok_no == checkId) {
                    MLog.info("YHook", "setting page switch to close");
                    SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(yhookSwitchSettingKey, false).commit();
                }
            }
        });

    }

    /**
     * Reloads yysdkConfig from the file and sets the radios and the signal input from it; the
     * returned string is always empty. If the product radio was not yet checked, checking it
     * re-enters uriListener, which deletes the file and calls this method again; the nested call
     * finds the radio already checked and returns without another event.
     */
    private String initYysdkEnt() {
        boolean hasPermission = true;
        yysdkConfig = readYysdkConfig();
        MLog.infoTagged(TAG, "initYYSDKEnt called, permission: %b, sdPath: %s", hasPermission, yysdkConfig.first);

        if (TextUtils.isEmpty(yysdkConfig.first)) {
            yysdkProductRadio.setChecked(true);
            yysdkTypeInput.setHint("signal,ip,port");
            yysdkTypeInput.setText("");
        } else {
            yysdkTestRadio.setChecked(true);
            // In the test case the listener has just filled the input with signalAddress, and this
            // line replaces that with the line read from the file.
            yysdkTypeInput.setText(yysdkConfig.first);
        }
        return "";
    }

    /**
     * Sets the service input from yysdkConfig.second, falling back to a format hint when it is
     * empty; it reads the pair without re-reading the file.
     */
    private String initSvcEnt() {
        boolean hasPermission = true;
        MLog.infoTagged(TAG, "initYYSDKEnt called, permission: %b, sdPath: %s", hasPermission, yysdkConfig);

        if (TextUtils.isEmpty(yysdkConfig.second)) {
            svcTypeInput.setHint("svc,ip,port");
            svcTypeInput.setText("");
        } else {
            svcTypeInput.setText(yysdkConfig.second);
        }
        return "";
    }


    /**
     * Same debug-only pattern as initPushDelayLimit, for the young-mode time test flag.
     */
    private void initYoungMode() {
        CheckBox openYoung = findViewById(R.id.cb_test_young_mode_limit_time);
        if (BasicConfig.getInstance().isDebuggable()) {
            boolean isTest = CommonPref.getInstance().getBoolean("test_young_mode_time", false);
            openYoung.setChecked(isTest);

            openYoung.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CommonPref.getInstance().put("test_young_mode_time", isChecked);
                }
            });
        }
    }


    /**
     * && binds tighter than ||, so the result is (stored value non-empty and not productValue) or
     * the A/B client's logging is on. A stored "TEST" gives true, and a stored "PRODUCT" gives
     * true only while logging is on.
     */
    private boolean isAbTestEnabled() {
        String abTestValue = SharedPreferencesUtils.getDefaultSharedPreferences().getString(abTestSettingKey, productValue);
        boolean abTestDebugFlag = YYABTestSDK.getClient() instanceof YYABTestClient &&
                ((YYABTestClient) YYABTestSDK.getClient()).isLogEnabled();
        return !StringUtils.isEmpty(abTestValue) && !abTestValue.equals(productValue) || abTestDebugFlag;


    }

    /**
     * Only visibility changes here; the inputs keep whatever text they had.
     */
    private void showHydraFields() {
        hydraLbsLayout.setVisibility(View.VISIBLE);
        hydraApLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the permission tips for external storage write; both outcomes are only logged, so the
     * action that needed the permission has to be repeated by the user.
     */
    private void requestStoragePermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IPerConstantKt.showPermissionTipsForList(
                this,
                "请先开启存储权限，否则你将永远都测不了",
                permissions,
                new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> obj) {
                        MLog.info(TAG, "takSdPermission grant permission");
                    }
                },
                new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> obj) {
                        MLog.info(TAG, "takSdPermission deny permission");
                    }
                }, "");
    }

    /**
     * Returns the app's internal files directory as a string, or null when getFilesDir gives null;
     * the external storage state is read but does not affect the result.
     */
    public String getSdPath() {
        File path = null;
        boolean sdOK = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        path = BasicConfig.getInstance().getAppContext().getFilesDir();
        if (path != null) {
            return path.toString();
        } else {
            return null;
        }
    }

    /**
     * Back first lets the detector handle an environment change, then checks each
     * restart-sensitive setting in turn, stopping at the first one the detector handles. Only when
     * none of them applies does the activity close normally. The null guards skip settings whose
     * radios were never touched this session.
     */
    @Override
    public void onBackPressed() {
        if (envChangeDetector.checkEnvChanged(abTestOrThunderEnabled, uriSetting, svcSetting, reportBugEnabled)) {
            return;
        }
        // For example, logcat loaded as "printable" and changed to "nonprinting" gives
        // originalLogcat "nonprinting", which differs from logcatSetting, so the detector is asked
        // to restart.
        if (originalLogcat != null && envChangeDetector.restartIfRequired(!originalLogcat.equals(logcatSetting))) {
            return;
        }

        if (envChangeDetector.restartIfRequired(asynCaseEnabled != asynCaseInitial)) {
            return;
        }
        if (logEncryptSetting != null && envChangeDetector.restartIfRequired(!logEncryptSetting.equals(realAuthSetting))) {
            return;
        }

        if (originalToastTips != null && envChangeDetector.restartIfRequired(!originalToastTips.equals(toastTipsSetting))) {
            return;
        }
        if (envChangeDetector.restartIfRequired(threadWarningEnabled != threadWarningInitial)) {
            return;
        }


        // The pref is read again here rather than using a field, so any write by the hiido switch
        // this session is seen; originalHiido holds the value from when the screen opened.
        int curHiido = CommonPref.getInstance().getInt("HIIDO_ENV_SETTINGS_PREF_KEY", 1);
        boolean hiidoChange = !(originalHiido == curHiido);
        if (envChangeDetector.restartIfRequired(hiidoChange)) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Static, so the dump choice outlives this activity within the process; updateCdnDumpUi reads
     * it to pick the radio.
     */
    public static boolean cdnDumpEnabled;

    /**
     * Returns its argument unchanged; the return value is not used by the callers shown.
     */
    private static boolean setCdnDump(boolean sw) {
        cdnDumpEnabled = sw;
        return sw;
    }

    /**
     * These setters keep the field and Env in step; the fields are what onBackPressed and the
     * detector compare against the baseline.
     */
    private void setUriSetting2(EnvUriSetting uriSetting) {
        this.uriSetting = uriSetting;
        Env.instance().setUriSetting(this.uriSetting);
    }

    /**
     * With startup true only the radios are synced; with false the flag is also applied through
     * TransVodDump. bindClickListeners calls this with true before the dump group gets
     * uriListener, so opening the screen never enables or disables dumping.
     */
    private void updateCdnDumpUi(boolean startup) {
        if (cdnDumpEnabled) {
            RadioButton dump = (RadioButton) findViewById(R.id.rb_enable_cdn_dump_y);
            dump.setChecked(true);
        } else {
            RadioButton dump = (RadioButton) findViewById(R.id.rb_enable_cdn_dump_n);
            dump.setChecked(true);
        }
        if (!startup) {
            TransVodDump.getInstance().enableDump(this, cdnDumpEnabled);
        }
    }

    private void setSvcSetting2(BaseEnv.SvcSetting svcSetting) {
        this.svcSetting = svcSetting;
        Env.instance().setSvcSetting(this.svcSetting);

    }

    private void setPushSetting2(Env.PushSetting pushSetting) {
        this.pushSetting = pushSetting;
        Env.instance().setPushSetting(this.pushSetting);
    }

    private void setWebSetting2(Env.WebSetting webSetting) {
        this.webSetting = webSetting;
        Env.instance().setWebSetting(this.webSetting);
    }

    /**
     * Does nothing when INotifyCenterCore is absent; the caller passes the same id as both top and
     * sub id.
     */
    private void showPushNotification(long topId, long subId) {
        if (CoreFactory.getCore(INotifyCenterCore.class) != null) {
            CoreFactory.getCore(INotifyCenterCore.class).updateNotifyState(topId, subId);
        }
    }

    private void saveBeautifyLevel(int level) {
        CommonPref.getInstance().put("BEAUTIFY_LEVEL_KEY", level);
    }

    /**
     * Stores 1 for the new library and 0 for the old one; the log shows that as a boolean.
     */
    private void applyNewVideoLib(int useNew) {
        CommonPref.getInstance().put("USE_NEW_VIDEO_LIB", useNew);
        MLog.infoTagged(TAG, "set userNewVideo lib = %b", useNew == 1);
    }

    /**
     * Writes to a separate preferences file, opened with mode 0 (MODE_PRIVATE), using commit().
     * Values 1 to 3 are stored as given and anything else, including the 0 passed for Product,
     * stores 0.
     */
    private void applyFanZhiShi(int env) {
        SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(),
                "fanZhiShiPreferenceEnv", 0).edit();
        MLog.info(TAG, "mw== setMixFanZhiShi " + env);
        if (env == 1) {
            editor.putInt("fanZhiShiPreferenceEnv", 1);
            editor.commit();
        } else if (env == 2) {
            editor.putInt("fanZhiShiPreferenceEnv", 2);
            editor.commit();
        } else if (env == 3) {
            editor.putInt("fanZhiShiPreferenceEnv", 3);
            editor.commit();
        } else {
            editor.putInt("fanZhiShiPreferenceEnv", 0);
            editor.commit();
        }
    }

    /**
     * An empty string is skipped, but the ensure button always passes at least the joining
     * newline, so it always writes. The directory is created if needed before the file is written.
     */
    private void saveYysdkConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            String sdPath = getSdPath();
            MLog.infoTagged(TAG, "saveYYSDKEnt, ip: %s, path: %s", config, sdPath);
            if (!TextUtils.isEmpty(sdPath)) {
                BasicFileUtils.ensureDirectory(sdPath + "/" + yysdkDirName);
                FileUtil.writeBytes(sdPath + "/" + yysdkDirName, yysdkFileName, config.getBytes());
            }
        }
    }

    /**
     * Shared handler for the checkboxes that register this activity; each id maps to one pref, and
     * the soft-decode box also passes type 2 when checked and 1 when unchecked to the video API.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        if (compoundButton == null) {
            return;
        }
        int id = compoundButton.getId();
        // The video-control box pairs its pref with the same plugin release and prepare calls as
        // channelListener, in the same order.
        if (id == R.id.cb_enable_mobile_live_video_control) {
            if (isCheck) {
                CommonPref.getInstance().put("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", true);

                ILivePluginCore liveCore = ICoreManagerBase.getCore(ILivePluginCore.class);
                if (liveCore != null) {
                    liveCore.releasePlugin();
                }
            } else {
                ILivePluginCore liveCore = ICoreManagerBase.getCore(ILivePluginCore.class);
                if (liveCore != null) {
                    liveCore.prepareNextPlugin();
                }

                CommonPref.getInstance().put("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", false);
            }
        } else if (id == R.id.cb_forbid_server_encoder_type) {
            CommonPref.getInstance().put("PREF_FORBID_SERVER_ENCODER_TYPE", isCheck);
        } else if (id == R.id.cb_descant_entrance_force_on) {
            CommonPref.getInstance().put("PREF_DESCANT_LIVE_ENTRANCE_FORCE_ON", isCheck);
        } else if (id == R.id.cb_colorimetric_card_encoder_type) {
            CommonPref.getInstance().put("PREF_COLORIMETRIC_CARD_ENCODER_TYPE", isCheck);
        } else if (id == R.id.cb_record_rtmp_stream) {
            CommonPref.getInstance().put("PREF_ENABLE_RECORD_RTMP_STREAM", isCheck);
        } else if (id == R.id.cb_near_by_live_locate_fail) {
            CommonPref.getInstance().put("pref_test_locate_fail", isCheck);
        } else if (id == R.id.cb_open_soft_decode) {
            softDecodeEnabled = isCheck;
            AthRoomManager.INSTANCE.getVideoApi().setDecodeType(isCheck ? 2 : 1);
        }
    }

    /**
     * Shared click handler dispatching on view id; the unlisted ids fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_arrow) {
            String url = ((TextView) findViewById(R.id.tv_title)).getText().toString();
            if (url != null && url.length() > 0 && !url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            if (URLUtil.isValidUrl(url)) {
                NavigationUtils.openWebView(EnvSettingActivity.this, url);
            } else {
                toast("invalid url!");
            }
        } else if (id == R.id.iv_push_channel_arrow) {
            String sid = ((TextView) findViewById(R.id.tv_push_top_sid)).getText().toString();
            // Only a positive id is accepted, e.g. "123" raises the notification for 123 as both
            // top and sub id; zero, negative or unparsable input shows an error toast.
            long lsid = StringUtils.safeParseLong(sid);
            if (lsid > 0) {
                showPushNotification(lsid, lsid);
            } else {
                toast("输入错误");
            }
        } else if (id == R.id.simple_title_left) {
            // Same gate as the start of onBackPressed, but without the other restart checks; when
            // the detector reports a change, the screen is left open for it to handle.
            if (!envChangeDetector.checkEnvChanged(abTestOrThunderEnabled, uriSetting, svcSetting, reportBugEnabled)) {
                finish();
            }
        } else if (id == R.id.btn_crash_test) {
            // These two throw on the main thread so the crash reporter gets a real uncaught
            // exception of each type; the native crash button only starts the crash diversity
            // monitor.
            throw new NullPointerException("环境设置里“点我Java崩溃”测试");
        } else if (id == R.id.btn_crash_test2) {
            throw new TypeCastException("null cannot be cast to non-null type");
        } else if (id == R.id.btn_native_crash_test) {
            ICoreManagerBase.getCore(ICrashDeversityCore.class).startMonitor();
        } else if (id == R.id.btn_anr_test) {
            // Blocks the main thread for 10,000 ms so the system's not-responding detection can
            // fire.
            SystemClock.sleep(10000);
        } else if (id == R.id.btn_leak_test) {
            MLog.info(TAG, "test leak");
            // The anonymous Runnable holds a reference to this activity and stays queued for 60 *
            // 1000 = 60,000 ms, so after finish() and the gc request the finished activity is
            // still reachable from the handler queue.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SingleToastUtil.showToast("test leak，toast after 60s");
                }
            }, 60 * 1000);

            SingleToastUtil.showToast("等待泄漏检测");
            finish();
            System.gc();
        } else if (id == R.id.debug_yy_user_info) {
            DebugUserInfoDialogFragment fragment =
                    new DebugUserInfoDialogFragment();
            fragment.show(
                    getSupportFragmentManager(), "debug_info");
        } else if (id == R.id.bt_clear_background_local_push) {
            CommonPref.getInstance().remove("localpush_install_time_stamp");
            CommonPref.getInstance().remove("background_localpush_showed");
            toast("未进直播间后台本地推送清除成功");
        } else if (id == R.id.bt_crash_test) {
            // Removing before posting keeps at most one pending runnable from this button however
            // often it is tapped.
            mHandler.removeCallbacks(testRunnable);
            mHandler.postDelayed(testRunnable, 10000);
        } else if (id == R.id.bt_clear_loss_dialog_day_rule_limit) {
            CommonPref.getInstance().remove("loss_key_day_rule");
            CommonPref.getInstance().remove("loss_key_show_times_rule");
            CommonPref.getInstance().remove("loss_key_never_recommend_rule");
            toast("清除成功");
        } else if (id == R.id.bt_clear_inactive_exposure) {
            CommonPref.getInstance().remove("inactive_exposure_low_stick_time");
            CommonPref.getInstance().remove("inactive_exposure_show_dialog_time");
            CommonPref.getInstance().remove("inactive_exposure_join_channel_count");
            CommonPref.getInstance().remove("inactive_exposure_dialog_showed_count");
            CommonPref.getInstance().remove("inactive_exposure_entry_close_time");
            CommonPref.getInstance().remove("is_first_show_inactive_dialog");
            CommonPref.getInstance().remove("sp_near_by_date");
            CommonPref.getInstance().remove("sp_already_count");
            CommonPref.getInstance().remove("nearby_click_close");
            toast("未活跃清除成功");
        } else if (id == R.id.bt_clear_red_packet_rain) {
            CommonPref.getInstance().remove("closeby_red_packet_rain_show_count_");
            CommonPref.getInstance().remove("closeby_red_packet_rain_dialog_time_1");
            CommonPref.getInstance().remove("closeby_red_packet_rain_dialog_time_2");
            CommonPref.getInstance().remove("closeby_red_packet_rain_dialog_time_3");
            CommonPref.getInstance().remove("closeby_red_packet_rain_dialog_time_4");
            CommonPref.getInstance().remove("index_red_packet_rain_show_count_");
            CommonPref.getInstance().remove("index_red_packet_rain_dialog_time_1");
            CommonPref.getInstance().remove("index_red_packet_rain_dialog_time_2");
            CommonPref.getInstance().remove("index_red_packet_rain_dialog_time_3");
            CommonPref.getInstance().remove("index_red_packet_rain_dialog_time_4");
            CommonPref.getInstance().remove("*_red_packet_rain_show_count_");
            CommonPref.getInstance().remove("*_red_packet_rain_dialog_time_1");
            CommonPref.getInstance().remove("*_red_packet_rain_dialog_time_2");
            CommonPref.getInstance().remove("*_red_packet_rain_dialog_time_3");
            CommonPref.getInstance().remove("*_red_packet_rain_dialog_time_4");
            CommonPref.getInstance().remove("trigger_red_packet_rain_show_count_");
            CommonPref.getInstance().remove("trigger_red_packet_rain_dialog_time_1");
            CommonPref.getInstance().remove("trigger_red_packet_rain_dialog_time_2");
            CommonPref.getInstance().remove("trigger_red_packet_rain_dialog_time_3");
            CommonPref.getInstance().remove("trigger_red_packet_rain_dialog_time_4");
            CommonPref.getInstance().remove("_red_packet_rain_had_enter_channel_time");
            toast("红包雨缓存清除成功");
        } else if (id == R.id.bt_clear_login_ahead) {
            CommonPref.getInstance().remove("login_ahead_last_show_time");
            CommonPref.getInstance().remove("login_ahead_in_channel_count");
            CommonPref.getInstance().remove("login_ahead_hdid_had_show_count");
            CommonPref.getInstance().remove("login_ahead_total_show_count");
            CommonPref.getInstance().remove("login_ahead_every_day_show_count");
            CommonPref.getInstance().remove("login_ahead_last_user_type");
            CommonPref.getInstance().remove("login_ahead_month_had_show_count");
            toast("登录前置缓存成功");
        } else if (id == R.id.bt_clear_wx_subscribe) {
            CommonPref.getInstance().remove("wx_subscribe_has_monitor");
            toast("清除成功");
        } else if (id == R.id.bt_clear_privacy_dialog) {
            CommonPref.getInstance().remove("YY_PRIVACY_");
            CommonPref.getInstance().remove("young_dialog_show_last_date");
            toast("清除成功");
        } else if (id == R.id.bt_clear_privacy_company_change_info) {
            CommonPref.getInstance().remove("key_company_change_info_list");
            toast("清除成功");

            // Falls back to the login uid when no valid uid is available; if both are
            // non-positive, the local list is still cleared but the server is not asked.
            long uid = LoginUtilHomeApi.getValidUid();
            if (uid <= 0) {
                uid = LoginUtilHomeApi.getLoginUid();
            }

            if (uid <= 0) {
                MLog.info(TAG, "clear company change info but uid is invalid");
                return;
            }

            DefaultRequestParam param = new DefaultRequestParam();
            param.put("uid", uid + "");
            // The request is bound to this activity's lifecycle and its result is only logged;
            // errors go to RxUtils.errorConsumer.
            RequestManager.getInstance().getNetData(UrlSettings.companyChangeClearUrl, param, Boolean.class).
                    compose(bindToLifecycle()).subscribe(new Consumer<BaseNetData<Boolean>>() {
                @Override
                public void accept(BaseNetData<Boolean> booleanBaseNetData) throws Exception {
                    MLog.infoTagged(TAG, "result: code:%s, message:%s, data:%s",
                            booleanBaseNetData.getCode(), booleanBaseNetData.getMessage(), booleanBaseNetData.getData());
                }
            }, RxUtils.errorConsumer(TAG));
        } else if (id == R.id.bt_clear_privacy_company_change_info_local) {
            CommonPref.getInstance().remove("key_company_change_info_list");
            toast("清除成功");
        } else if (id == R.id.bt_clear_new_user_guide) {
            CommonPref.getInstance().remove("key_new_user_guide_config");
            CommonPref.getInstance().remove("key_new_user_guide_show_step");
            CommonPref.getInstance().remove("MISSION_SYSTEM_810_GUIDE");
            toast("清除成功");
        } else if (id == R.id.bt_clear_inner_push) {
            CommonPref.getInstance().remove("sp_not_in_channel_in_inner_push_show");
            CommonPref.getInstance().remove("sp_not_in_channel_in_station_low_stick_time");
            CommonPref.getInstance().remove("sp_not_in_channel_in_station_join_channel_count");
            CommonPref.getInstance().remove("sp_inner_push_continue_no_click_count");
            CommonPref.getInstance().remove("sp_inner_push_total_no_click_count");
            CommonPref.getInstance().remove("sp_already_show_count");
            toast("清除成功");
        } else if (id == R.id.bt_clear_inner_push) {
            CommonPref.getInstance().remove("sp_inner_push_config");
            CommonPref.getInstance().remove("sp_not_in_channel_in_inner_push_show");
            CommonPref.getInstance().remove("sp_not_in_channel_in_station_low_stick_time");
            CommonPref.getInstance().remove("sp_not_in_channel_in_station_join_channel_count");
            toast("清除成功");
        } else if (id == R.id.bt_clear_bigcard) {   // 关闭大卡片
            CommonPref.getInstance().remove("bigcard_close_countdown");
            toast("清除成功");
        } else if (id == R.id.bt_clear_new_user_task) {
            // Resets the task entry in TaskDialogManager instead of removing pref keys directly.
            TaskDialogManager manager = TaskDialogManager.INSTANCE;
            manager.resetTaskEntry();
            toast("清除成功");
        } else if (id == R.id.bt_clear_diversion) {
            CommonPref.getInstance().remove("diversion_show_once");
            CommonPref.getInstance().remove("diversion_enter_target_page");
            CommonPref.getInstance().remove("diversion_second_floor_show");
            CommonPref.getInstance().remove("diversion_user_show_once");
            CommonPref.getInstance().remove("diversion_user_enter_target_page");
            CommonPref.getInstance().remove("diversion_user_second_floor_show");
            toast("清除成功");
        } else if (id == R.id.bt_clear_guide_enter_channel) {
            MLog.debug(TAG, "bt_clear_guide_enter_channel");
            CommonPref.getInstance().remove("sp_have_enter_channel");
            CommonPref.getInstance().remove("sp_have_interaction");
            CommonPref.getInstance().remove("sp_jump_near_already_count");
            CommonPref.getInstance().remove("sp_window_already_show_count_out");
            CommonPref.getInstance().remove("KEY_PROMOTION_TRIGGER_COUNT");
            CommonPref.getInstance().remove("PROMOTION_TRIGGER_COUNT_TIME_MILLS");
            CommonPref.getInstance().remove("KEY_PROMOTION_TRIGGER_TOTAL_COUNT");
            CommonPref.getInstance().remove("KEY_LAST_INTERACTIVE_TYPE");
            toast("清除成功");
        } else if (id == R.id.bt_clear_pk_guide_pop_window) {
            MLog.debug(TAG, "bt_clear_pk_guide_pop_window");
            // The key carries a suffix from TimeUtils.formatTime for the current time, so only the
            // entry for that period is removed; the counters below are global keys.
            String key = "KEY_LAST_LIVE_INTERACTIVE_TYPE" + TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day");
            CommonPref.getInstance().remove(key);
            CommonPref.getInstance().remove("KEY_LIVE_INTERACTIVE_TOTAL_SHOW_COUNT");
            CommonPref.getInstance().remove("KEY_LIVE_INTERACTIVE_DAY_SHOW_COUNT");
            CommonPref.getInstance().remove("KEY_LIVE_INTERACTIVE_COUNT_TIME_MILLS");
            toast("清除成功");
        } else if (id == R.id.bt_clear_young_dialog) {
            CommonPref.getInstance().remove("young_dialog_show_last_date");
            CommonPref.getInstance().remove("young_mode_switch");
            toast("清除成功");
        } else if (id == R.id.bt_clear_video_intro) {
            CommonPref.getInstance().remove("local_has_play_video_introduce");
            toast("清除成功");
        } else if (id == R.id.bt_clear_notification_reward) {
            CommonPref.getInstance().remove("notrewrd_dialog_shown_time");
            CommonPref.getInstance().remove("notrewrd_next_dialog_show_days");
            CommonPref.getInstance().remove("notrewrd_banner_dismiss_time");
            toast("清除成功");
        } else if (id == R.id.bt_jump_notification_setting) {
            NotificationsUtils.openNotificationSettings(this);
            MLog.info(TAG, "jump to noti perm setting");
        } else if (id == R.id.bt_clear_jumplivewin) {
            CommonPref.getInstance().remove("jump_win_close_time_count");
            CommonPref.getInstance().remove("jump_win_config");
            toast("清除成功");
        } else if (id == R.id.bt_clear_activity_dialog) {
            // Both keys include the typed activity id; an empty id shows a prompt and removes
            // nothing.
            String activityId = activityIdInput.getText().toString();
            if (activityId != null && activityId.length() > 0) {
                String firstLaunchKey = "activitiy_entrance_first_launch101-" + activityId;
                String firstClickKey = "activitiy_entrance_first_click_" + activityId;
                CommonPref.getInstance().remove(firstLaunchKey);
                CommonPref.getInstance().remove(firstClickKey);
                toast("清除成功" + " ActivityId = " + activityId);
            } else {
                toast("请先输入相应的活动ID");
            }
        } else if (id == R.id.bt_clear_webview_cache) {

            //webView缓存 data/data/packgename/database/weview.db和webviewCache.db
            this.getApplication().deleteDatabase("webview.db");
            // Along with the WebView database files, cookies, web storage and a whole directory
            // are cleared below, and the restart prompt follows.
            this.getApplication().deleteDatabase("webviewCache.db");

            //清除Cookie和Session缓存
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this.getApplication());
            // Lollipop (API 21) added removeSessionCookies and flush; older releases use
            // removeAllCookie followed by a CookieSyncManager sync.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookie();
                CookieManager.getInstance().flush();
            } else {
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }

            WebStorage.getInstance().deleteAllData();

            // cachePath is the parent of getCacheDir(), and everything under that directory is
            // deleted recursively.
            String cachePath = this.getCacheDir().getParent();
            File fileCache = new File(cachePath);
            boolean cacheIsExists = fileCache.exists();
            MLog.infoTagged(TAG, "#clearCache cachePath = %s, isExists = %s", cachePath, cacheIsExists);
            if (cacheIsExists) {
                FileUtil.deleteRecursively(fileCache);
            }

            //清除H5版
            Axis.Companion.getService(ITaltetiaService.class).delCache();
            toast("清除缓存成功,强烈建议重启");
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (envChangeDetector != null) {
                        envChangeDetector.promptRestart();
                    }
                }
            }, 600L);
        } else if (id == R.id.template_module_config) {
            //跳转arouter
            ARouter.getInstance().build("/dev/template_config_base")
                    .navigation();
        } else if (id == R.id.template_component_config) {
            //跳转arouter
            ARouter.getInstance().build("/dev/template_base_config_activity")
                    .navigation();
        } else if (id == R.id.bt_clear_channel_guide) {
            CommonPref.getInstance().remove("ShowGuide1");
            CommonPref.getInstance().remove("ShowGuide2");
            toast("清除成功");
        } else if (id == R.id.bt_clear_for_money_user_first_start) {
            //清除该key值
            String sp_for_money_flag;
            // The key depends on whether the current URI setting is a test environment, so only
            // the flag for the active environment is cleared.
            if (EnvUriSetting.getUriSetting().isTestEnv()) {
                sp_for_money_flag = "sp_for_money_user_test";
            } else {
                sp_for_money_flag = "sp_for_money_user";
            }
            CommonPref.getInstance().remove(sp_for_money_flag);
            toast("清除成功");
        } else if (id == R.id.arout_arrow) {
            // Any non-empty route typed by the user is sent to ARouter as it is.
            String router = ((EditText) (findViewById(R.id.arout_title))).getText().toString().trim();
            if (!TextUtils.isEmpty(router)) {
                ARouter.getInstance().build(router).navigation();
            }
        } else if (id == R.id.btn_setting_methodcost) {
            EditText et = findViewById(R.id.et_setting_methodcost);
            String value = et.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                // The trimmed text must parse as a long; anything else is caught and only printed,
                // leaving the stored threshold unchanged.
                try {
                    CommonPref.getInstance().put("block_method_time", Long.parseLong(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.btn_clear_new_user_shield) {
            CommonPref.getInstance().remove("IS_NEW_USER");
            toast("清除成功,请退出重启应用");
        } else if (id == R.id.bt_clear_guide_gift_cache) {
            try {
                // Remembers the gift id for the next visit and sets COMMON_GUIDE_<id> to false; a
                // blank id shows a toast and stores nothing.
                String giftId = guideGiftIdInput.getText().toString();
                if (TextUtils.isEmpty(giftId)) {
                    toast("礼物id不能为空");
                    return;
                }
                CommonPref.getInstance().putString("COMMON_GUIDE_input_gift_id", giftId);
                CommonPref.getInstance().put("COMMON_GUIDE_" + giftId, false);
                toast("清除礼物id:" + giftId + "成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.bt_clear_subscribe_recommend_cache) {
            // These keys carry the current uid, so only the logged-in user's records are cleared.
            CommonPref.getInstance().remove("key_subscribe_recommend_today_display_count" + LoginUtil.getCurrentUid());
            CommonPref.getInstance().remove("key_subscribe_recommend_ignore" + LoginUtil.getCurrentUid());
            CommonPref.getInstance().remove("key_subscribe_recommend_has_subscribed_ever" + LoginUtil.getCurrentUid());
            CommonPref.getInstance().remove("key_subscribe_recommend_last_show_time" + LoginUtil.getCurrentUid());
            CommonPref.getInstance().remove("key_subscribe_recommend_successive_ineffective_display_count" + LoginUtil.getCurrentUid());
            toast("清除成功,请退出重启应用");
        }
    }

    /**
     * The layout must be inflated before bindClickListeners looks up views, and
     * initEnvChangeDetector must follow bindClickListeners so its baseline reflects the values
     * loaded there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env_setting);
        bindClickListeners();
        initEnvChangeDetector();
    }

    /**
     * Runs on every pause, including when a child screen opens, so the streaming and camera inputs
     * are saved even if the user never presses back.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveLiveSettings();
    }
}
