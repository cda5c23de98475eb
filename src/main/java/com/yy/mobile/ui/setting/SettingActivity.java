/*
 * Builds and drives the settings screen. onCreate inflates the layout and wires each section, then
 * loads saved settings for a logged-in user; the sections are privacy, teenager mode, the general
 * item list, the invisible-login and floating-window switches, logout, the bound channel, QR scan,
 * timed close, messages and blacklist. Bus events arrive through SettingActivity$$EventBinder,
 * which onEventBind creates and binds. They refresh the logout button and the channel number text,
 * show a cache toast or close the screen. Timed-close state lives in static fields so a countdown
 * outlives one instance and is resumed by the next. When it finishes, the app either leaves the
 * channel at once or asks first in a countdown dialog.
 */
package com.yy.mobile.ui.setting;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.permission.Action;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.ChannelLivingLayoutHideEventArgs;
import com.yy.mobile.event.TimingOffEvent;
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IActiveRequestLeaveChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginStateChange_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onModifyPwdKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISettingClient_onCleanCacheSuccess_EventArgs;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.policy.dialog.PermissionTips;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.notify.BaseReceiver;
import com.yy.mobile.ui.utils.FixRootViewUtil;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.dialog.OkCancelCountDownDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelTimeoutDialogListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.ui.widget.switchbutton.Switch;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.InspectViewUtil;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.UriProvider;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.floatwatchlive.FloatHiddo;
import com.garvato.core.floatwatchlive.FloatViewConfig;
import com.garvato.core.floatwatchlive.IFloatViewCore;
import com.garvato.core.floatwatchlive.OnChannelTimerCloseEvent;
import com.garvato.core.floatwatchlive.OnFloatViewSwitchEvent;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.foundation.LocationCache;
import com.garvato.core.im.request.FetchMyFriendVerificationPolicyAction;
import com.garvato.core.live.livedata.LocationInfo;
import com.garvato.core.media.IMediaCoreForAnchor;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.setting.ISettingCore;
import com.garvato.core.statistic.IBaseHiidoStatisticCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.utils.permission.FloatWindowPermissionManager;
import com.garvato.core.young.IYoungManagerCore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 设置界面
 */
public class SettingActivity extends BaseDarkModeActivity {

    public static final String TAG = "SettingActivity";
    /**
     * CommonPref key for the invisible-login switch. initInvisibleLoginSwitch reads it with a
     * default of false, and invisibleLoginListener writes it.
     */
    public static final String INVISIBLE_LOGIN_SETTING_KEY = "PRE_INVISIBLE_LOGIN_SETTING";

    public SimpleTitleBar titleBar;
    public View msgLayout;
    public View blacklistLayout;
    public ViewGroup privacySettingLayout, itemContainer, safeCenterLayout, toMarketLayout, removeBindChannelLayout;
    public TextView playChannelText;
    /**
     * Replaced as a whole by updateLocation on each successful run.
     */
    public LocationInfo locationInfo = new LocationInfo();
    public ViewGroup teenagerModeLayout;
    public TextView teenagerModeStatusText;
    public EventBinder mEventBinder;

    /**
     * Written by both onGetChannelIdByUidRsp and onRequestProfile, so it holds whichever answer
     * arrived last.
     */
    public long currentChannelId;

    public ViewGroup timingOffLayout;
    public TextView countDownText;

    /**
     * Timed-close choices, read as minutes or as seconds depending on the
     * "timing_off_unit_setting" preference. Each one becomes a popup button after the close item.
     */
    public static final List<Integer> timingOffOptions = Arrays.asList(15, 30, 60, 90);
    /**
     * Static remaining countdown in milliseconds, shared across instances. A value of 0 means no
     * countdown. Each tick updates it, so a newly opened screen can resume from it in
     * initTimingOffView.
     */
    public static long timingOffRemaining = 0L;
    /**
     * Static handler used only for the delayed check, 500 ms after leaving a channel from a screen
     * other than HomeActivity.
     */
    public static Handler mHandler = new Handler();
    /**
     * Static so a later instance can cancel a timer started by an earlier one.
     * createCountDownTimer replaces it.
     */
    public static CountDownTimer timingOffTimer;
    /**
     * Filled once per onCreate by setupTimingOffButtons: the close item, then one item per option,
     * giving 5 entries.
     */
    public List<ButtonItem> buttonItems = new ArrayList<>();

    public static final int REQUEST_CODE_LOGOUT = 100;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * tryProcess returning true means the click came too soon after the previous one and is
     * ignored.
     */
    public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool(); //防止快速点击

    /**
     * The young flag only sets the status label. Whether the row appears at all depends on
     * isMinor. Called from onCreate and on every young-state change, and each call for a minor
     * registers the click handler again.
     */
    private void showTeenagerMode(boolean young) {
        teenagerModeLayout = findViewById(R.id.ll_teenager_mode);
        boolean isMinor = IHomePageDartsApi.getDartsNullable(IYoungManagerCore.class).isMinor();
        if (isMinor) {
            View teenagerModeView = teenagerModeLayout.findViewById(R.id.teenager_mode);
            teenagerModeStatusText = teenagerModeLayout.findViewById(R.id.tv_teenager_mode_status);
            RxViewExt.safelyClicks(teenagerModeView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    ARouter.getInstance().build("/YoungMode/Main").navigation(SettingActivity.this);
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51407", "0003");

                }
            });
            // The label shows "已开启" when young is true and "未开启" otherwise.
            String teenagerStr = young ? "已开启" : "未开启";
            teenagerModeStatusText.setText(teenagerStr);
        } else {
            teenagerModeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 上报开关状态
     */
    private void reportSwitchState(boolean status) {
        Map<String, String> map = new HashMap<>();
        // Sends true as "1" and false as "0".
        map.put("swth_ste", status ? "1" : "0");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51401", "0010", map);
    }

    /**
     * 重置定时离开计时器
     */
    private void resetTimingOff() {
        // Requires timingOffTimer and countDownText to be set, which initTimingOffView does before
        // any timed-close button can be clicked.
        timingOffTimer.cancel();
        timingOffRemaining = 0L;
        countDownText.setText(getString(R.string.str_close_timing_off_tips));
    }

    private void initTitleBar() {
        InspectViewUtil.INSTANCE.inspectView(getWindow().peekDecorView(), TAG);
        InspectViewUtil.INSTANCE.logViewId("TitleBar", R.id.title_bar, TAG);
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(getString(R.string.str_setting));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 点击前往好评或应用市场
     */
    private void initToMarket() {
        toMarketLayout = findViewById(R.id.ll_to_market);
        View v = toMarketLayout.findViewById(R.id.to_market);
        RxViewExt.safelyClicks(v, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NavigationUtils.toAppMarket(getContext());
            }
        });
    }

    /**
     * Confirmation dialogs use this activity's own manager. The timed-close popup and dialog
     * instead fetch the global manager from IDialogLinkManagerCore.
     */
    private DialogLinkManager requireDialogLinkManager() {
        return getDialogLinkManager();
    }

    /**
     * 刷新退出登陆View
     */
    private void refreshLogoutButton() {
        // Runs at create, on login success and, posted to the main thread, on login state change.
        // When checkNetToast fails, the button keeps whatever state it had. Each successful call
        // registers the click handler again.
        TextView logout = (TextView) findViewById(R.id.tv_logout);
        MLog.info(TAG, "initBottomViews LoginUtil.isLogined():" + LoginUtil.isLogined());
        if (checkNetToast()) {
            // Shown if an account is remembered even when it is not currently logged in.
            if (LoginUtil.hasLoginAccount() || LoginUtil.isLogined()) {
                logout.setText("退出并切换帐号");
                logout.setVisibility(View.VISIBLE);
            } else {
                logout.setVisibility(View.GONE);
            }

            RxViewExt.safelyClicks(logout, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    showLogoutConfirmDialog();
                }
            });
        } else {
            MLog.info(TAG, "bad network.");
        }
    }

    /**
     * The order matters. The report and clearCredit both read the current uid, so they must run
     * before logout. The notification cancel, the IM clear broadcast and finish follow once the
     * session is gone.
     */
    private void performLogout() {
        MLog.info(TAG, "logout");
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51402", "0001");


        // Stored credentials are cleared only when a child-lock password is set.
        if (CoreFactory.getCore(IYoungManagerCore.class).isPasswordSet()) { // 设置了童锁
            LoginProtocol loginProtocol = LoginProtocol.Factory.getInstance();
            loginProtocol.clearCredit(LoginUtil.getCurrentUid());
            MLog.info(TAG, "clearCredit");
        }

        CoreFactory.getCore(ILoginCore.class).logout();

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification whose id is the value currently held in BaseReceiver's
        // midLimit.
        mNotificationManager.cancel(BaseReceiver.getInstance().midLimit.get());
        sendBroadcast(new Intent("com.duowan.mobile.CLEAR_IM_MSG"));
        finish();

    }

    private void showLogoutConfirmDialog() {
        MLog.info(TAG, "showConfirmLogoutDialogV80");
        requireDialogLinkManager().showDialog(new OkCancelDialog("退出并切换帐号", "确定", "取消", true, new OkCancelDialogListener() {
            @Override
            public void onCancel() {
                MLog.info(TAG, "onCancel");
            }

            @Override
            public void onOk() {
                // performLogout finishes only this screen, so the login screen is opened
                // explicitly afterwards.
                performLogout();
                NavigationUtils.toLogin(SettingActivity.this);
            }
        }));
    }

    private void initInvisibleLoginSwitch() {

        View invisibleLoginLayout =  findViewById(R.id.ll_setting_chat_invisible);
        boolean isLogined = LoginUtil.isLogined();
        // The switch is offered only while logged out. When logged in, the whole row is hidden and
        // its listener is never attached.
        if (isLogined) {
            invisibleLoginLayout.setVisibility(View.GONE);
        } else {
            invisibleLoginLayout.setVisibility(View.VISIBLE);
            boolean isOn = CommonPref.getInstance().getBoolean(INVISIBLE_LOGIN_SETTING_KEY,false);
            Switch interestingSwitch = (Switch) findViewById(R.id.switch_setting_chat_invisible);
            interestingSwitch.setChecked(isOn);
            interestingSwitch.setOnCheckedChangeListener(invisibleLoginListener);
        }
    }

    private void restartTimingOff() {
        // A fresh timer is built so it counts from the current timingOffRemaining.
        createCountDownTimer();
        timingOffTimer.start();
    }

    private void startQrScan() {
        // The click is reported before the scanner opens.
        reportScanClick();
        ARouter.getInstance().build("/Qrcode/scan").navigation(getContext());
    }

    private void initSafeCenter() {
        safeCenterLayout = findViewById(R.id.ll_safe_center);
        View v = safeCenterLayout.findViewById(R.id.safe_center);
        RxViewExt.safelyClicks(v, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ARouter.getInstance().build("/setting/safeCenter").navigation(getContext());
            }
        });
    }

    /**
     * 默认选择定时时间为分钟为单位
     */
    private void setupTimingOffButtons() {
        // The first popup entry only cancels a running countdown.
        ButtonItem closeTimingOffItem = new ButtonItem(getString(R.string.str_close_timing_off), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                resetTimingOff();
            }
        });
        buttonItems.add(closeTimingOffItem);

        boolean isSecondUnit = SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean("timing_off_unit_setting", false);
        String unit = isSecondUnit ? "秒" : "分钟";
        // Each iteration's value is captured by its own listener. Example: 30 with the minute unit
        // gives 30 × 60 = 1800 s, so 1,800,000 ms. With the second unit it gives 30,000 ms.
        for (int min : timingOffOptions) {
            ButtonItem taskButtonItem = new ButtonItem(min + unit, new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    resetTimingOff(); //重新定时前取消之前的定时
                    long time = isSecondUnit ? min : min * 60;
                    timingOffRemaining = time * 1000;
                    restartTimingOff();
                    // Reports the chosen option value as shown, not its converted length.
                    reportFunctionEffect(min);
                }
            });
            buttonItems.add(taskButtonItem);
        }
    }

    /**
     * 初始化定时关闭界面
     */
    private void initTimingOffView() {
        // Must run after setupTimingOffButtons, because the popup shows buttonItems. Building the
        // timer here also cancels any timer left running by an earlier instance.
        timingOffLayout = findViewById(R.id.ll_setting_timing_off);
        timingOffLayout.setVisibility(View.VISIBLE);

        // onTick reads countDownText only when it fires, so assigning the field on the next line
        // is early enough.
        createCountDownTimer();
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        countDownText.setText(getString(R.string.str_close_timing_off_tips));
        RxViewExt.safelyClicks(findViewById(R.id.ll_setting_timing_off), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                DialogLinkManager dialogLinkManager = ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
                // Without a global dialog manager, the click only logs and no popup appears.
                if (dialogLinkManager == null) {
                    MLog.error(TAG, "[showImageDialogCommon] dialogLinkManager == null");
                    return;
                }
                dialogLinkManager.showCommonPopupDialog(buttonItems, getString(R.string.str_cancel), true, true);
            }
        });
        // A countdown still pending from a previous visit restarts from its stored remainder, and
        // now shows in this screen's text view.
        if (timingOffRemaining > 0L) {
            restartTimingOff();
        }

        reportTimingOffExposure();
    }

    private void createCountDownTimer() {
        // The timer's length is fixed when it is built from timingOffRemaining, so the timer is
        // rebuilt every time the remaining time changes. This is why restartTimingOff creates a
        // new timer before starting it, rather than restarting the old one. A timer still running
        // from an earlier instance of this screen is stopped, so only one counts down.
        if (timingOffTimer != null) {
            timingOffTimer.cancel();
        }
        // Ticks every 1000 ms. Each tick stores the remainder and shows it as mm:ss.
        timingOffTimer = new CountDownTimer(timingOffRemaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timingOffRemaining = millisUntilFinished;
                countDownText.setText("离关闭还剩 " + formatCountDown(timingOffRemaining));
            }

            @Override
            public void onFinish() {
                ChannelInfo topChannelInfo = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
                // For a channel with this template id, finishing does nothing. It returns before
                // any reset or leave.
                if (topChannelInfo != null && "268435460".equals(topChannelInfo.templateid)) {
                    MLog.info(TAG, "onFinish templateId 268435460");
                    return;
                }
                boolean autoLeave = CoreFactory.getCore(ISettingCore.class).isNotifyEnabled();
                boolean autoLeaveBG = CoreFactory.getCore(ISettingCore.class).isDbEnabled();
                MLog.infoTagged(TAG, "onFinish autoLeave: %b", autoLeave);
                DialogLinkManager dialogLinkManager = ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
                // Because && binds tighter than ||, the condition reads as: leave immediately when
                // isNotifyEnabled is true and isDbEnabled is false, or when no dialog manager
                // exists. Otherwise the app resets and asks.
                if (autoLeave && !autoLeaveBG || dialogLinkManager == null) {
                    countDownFinishLeaveChannel(false);
                } else {
                    resetTimingOff();
                    String leftTips = "否";
                    String rightTips = "是";
                    // Here onCancel reports area "1" and leaves the channel, onOk reports "2" and
                    // stays, and onTimeout leaves without a report.
                    dialogLinkManager.showDialog(new OkCancelCountDownDialog(
                            getString(R.string.str_countdown_auto_leave_channel_tips),
                            leftTips, ContextCompat.getColor(SettingActivity.this, R.color.dialog_styles_left_text_color),
                            rightTips, ContextCompat.getColor(SettingActivity.this, R.color.dialog_styles_right_text_color_selector),
                            -1, -1,
                            true, true, true,
                            new OkCancelTimeoutDialogListener() {
                                @Override
                                public void onCancel() {
                                    reportClickArea("1");
                                    countDownFinishLeaveChannel(true);
                                }

                                @Override
                                public void onOk() {
                                    reportClickArea("2");
                                }

                                @Override
                                public void onTimeout() {
                                    countDownFinishLeaveChannel(true);
                                }
                            }, 10) {
                        @Override
                        public void init(Dialog dialog) {
                            super.init(dialog);
                            // Dismissing the dialog by cancel only reports area "3". The user
                            // stays in the channel.
                            dialog.setOnCancelListener(dialog1 -> reportClickArea("3"));
                        }
                    });
                    HiidoSDK.instance().reportTimesEvent(0, "51073", "0001");
                }
            }
        };
    }

    /**
     * Converts milliseconds to mm:ss, truncating partial seconds, with both parts padded to two
     * digits. Example: 125,900 ms gives 125 s, which is 2 min 5 s, shown as "02:05". 5,400,000 ms
     * gives "90:00". Values of 100 minutes or more show three minute digits.
     */
    private String formatCountDown(long duration) {
        long second = duration / 1000;
        long mTemp2 = second / 60;
        second = second - mTemp2 * 60;
        long minutes = mTemp2;
        int minutesTemp = (int) minutes;
        int secondTemp = (int) second;
        String minutesStr = "" + minutesTemp;
        String secondStr = "" + secondTemp;
        if (minutesTemp < 10) {
            if (secondTemp < 10) {
                return "0" + minutesStr + ":0" + secondStr;
            } else {
                return "0" + minutesStr + ":" + secondStr;
            }
        } else {
            if (secondTemp < 10) {
                return minutesStr + ":0" + secondStr;
            } else {
                return minutesStr + ":" + secondStr;
            }

        }
    }

    /**
     * The parameter is used only in the log line. Outside a channel, the app just posts
     * TimingOffEvent(0). Inside a channel it posts the leave, hide and timer-close events.
     */
    private void countDownFinishLeaveChannel(boolean autoLeave) {
        MLog.info(TAG, "countDownFinishLeaveChannel clickToLeave: " + autoLeave);
        //离开频道
        if (YYStore.INSTANCE.getState().getChannelState() == ChannelState.No_Channel) {
            RxBus.getDefault().post(new TimingOffEvent(0));
        } else {
            // The foreground activity is matched by simple class name string, so renaming
            // HomeActivity would silently change this branch.
            if (YYActivityManager.INSTANCE.getCurrentActivity().getClass().getSimpleName().equals("HomeActivity")) {
                RxBus.getDefault().post(new TimingOffEvent(0));
                RxBus.getDefault().post(new IActiveRequestLeaveChannel_EventArgs(true));
                RxBus.getDefault().post(new ChannelLivingLayoutHideEventArgs());
                RxBus.getDefault().post(new OnChannelTimerCloseEvent());
            } else {
                RxBus.getDefault().post(new IActiveRequestLeaveChannel_EventArgs(true));
                RxBus.getDefault().post(new ChannelLivingLayoutHideEventArgs());
                RxBus.getDefault().post(new OnChannelTimerCloseEvent());
                // From other screens, TimingOffEvent(1) is posted after 500 ms, and only if
                // HomeActivity or SmallVideoPlayActivityV2 is in front by then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (YYActivityManager.INSTANCE.getCurrentActivity().getClass().getSimpleName().equals("HomeActivity")
                                || YYActivityManager.INSTANCE.getCurrentActivity().getClass().getSimpleName().equals("SmallVideoPlayActivityV2"))
                            RxBus.getDefault().post(new TimingOffEvent(1));
                    }
                }, 500);
            }

        }

        // Clears the remainder so the next visit does not resume a countdown. The timer itself is
        // not cancelled here.
        timingOffRemaining = 0L;
        countDownText.setText(getString(R.string.str_close_timing_off_tips));
    }

    /**
     * 初始化设置项列表
     */
    private void initSettingItems() {
        // Items are inflated and appended in the order they appear below. Environment settings,
        // testHostVersion and the channel number appear only in debuggable builds.
        itemContainer = (ViewGroup) findViewById(R.id.ll_item_container);
        View settingItem;
        if (BasicConfig.getInstance().isDebuggable()) {
            settingItem = addSettingItem(itemContainer);
            bindSettingItem(settingItem, "环境设置", true, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeslotTool.tryProcess()) {
                        return;
                    }
                    Intent intent = new Intent(SettingActivity.this, EnvSettingActivity.class);
                    startActivity(intent);
                }
            });
        }

        settingItem = addSettingItem(itemContainer);
        bindSettingItem(settingItem, getString(R.string.str_clean_cache), true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeslotTool.tryProcess()) {
                    return;
                }
                requireDialogLinkManager().showDialog(
                        new OkCancelDialog(getString(R.string.str_clean_cache_confirm),
                                true, new OkCancelDialogListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onOk() {
                                // Clearing runs in ISettingCore. The success toast comes later,
                                // through the onCleanCacheSuccess event from the plugin bus.
                                ICoreManagerBase.getCore(ISettingCore.class).clearSettings();
                            }
                        }));
            }
        });

        settingItem = addSettingItem(itemContainer);
        // The iv_arrow view in an item is a TextView. Here it displays the version text, and
        // bindSettingItem then makes it visible.
        TextView textView = (TextView) settingItem.findViewById(R.id.iv_arrow);
        VersionUtil.Ver localVer = VersionUtil.getLocalVer(getContext());
        textView.setText(getString(R.string.str_about_version_str_prefix) + localVer.formatInternalVersion(this) + "");
        bindSettingItem(settingItem, getString(R.string.str_about), true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeslotTool.tryProcess()) {
                    return;
                }
                NavigationUtils.toAbout(SettingActivity.this);
            }
        });

        if (BasicConfig.getInstance().isDebuggable()) {
            settingItem = addSettingItem(itemContainer);
            TextView versionTv = (TextView) settingItem.findViewById(R.id.iv_arrow);
            versionTv.setText(YYStore.INSTANCE.getState().getTestHostVersion());
            bindSettingItem(settingItem, "testHostVersion", true, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeslotTool.tryProcess()) {
                        return;
                    }
                    NavigationUtils.toTestPluginInfo(SettingActivity.this);
                }
            });

            settingItem = addSettingItem(itemContainer);
            TextView channelTv = (TextView) settingItem.findViewById(R.id.iv_arrow);
            channelTv.setText(AppMetaDataUtil.getChannelId(
                    BasicConfig.getInstance().getAppContext()));
            bindSettingItem(settingItem, "渠道号: ", true, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        settingItem = addSettingItem(itemContainer);
        // The last item, so its divider is hidden.
        bindSettingItem(settingItem, getString(R.string.str_contact_us), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeslotTool.tryProcess()) {
                    return;
                }
                NavigationUtils.openWebView(SettingActivity.this, UriProvider.contactUs);
            }
        });
    }

    /**
     * 匹配绑定房间号界面数据
     */
    private void initBindChannelView() {
        removeBindChannelLayout = findViewById(R.id.ll_to_remove_bind_channel);
        playChannelText = findViewById(R.id.tv_play_channel);

        View viewGroup = removeBindChannelLayout.findViewById(R.id.to_remove_bind_channel);

        RxViewExt.safelyClicks(viewGroup, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The sid parameter is whatever playChannelText shows at click time. It is filled
                // only after a profile or channel-id response arrives.
                NavigationUtils.openWebView((BaseActivity) getContext(), LinkUriProvider.orderManageUrl
                        + "?sid=" + playChannelText.getText().toString());
            }
        });

        viewGroup = removeBindChannelLayout.findViewById(R.id.to_lianmai_permissions);

        RxViewExt.safelyClicks(viewGroup, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NavigationUtils.openWebView((BaseActivity) getContext(), UriProvider.lianMaiBoot);
            }
        });
        if (LoginUtil.isLogined()) {
            removeBindChannelLayout.setVisibility(View.VISIBLE);
        } else {
            removeBindChannelLayout.setVisibility(View.GONE);
        }

        // The profile answer comes back through onRequestProfile, which fills the channel number.
        if (LoginUtil.hasLoginAccount()) {
            ICoreManagerBase.getCore(IProfileCore.class).requestUserInfo(LoginUtil.getCurrentUid());
        }

    }

    /**
     * Stores the switch state directly under INVISIBLE_LOGIN_SETTING_KEY.
     */
    public CompoundButton.OnCheckedChangeListener invisibleLoginListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                CommonPref.getInstance().putBoolean(INVISIBLE_LOGIN_SETTING_KEY,true);
            } else {
                CommonPref.getInstance().putBoolean(INVISIBLE_LOGIN_SETTING_KEY,false);
            }
        }
    };

    public CompoundButton.OnCheckedChangeListener anchorSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Does nothing when the anchor media core is not available.
            final IMediaCoreForAnchor coreForAnchor = ICoreManagerBase.getCore(IMediaCoreForAnchor.class);
            if (coreForAnchor != null) {
                coreForAnchor.setAudioEnabled(isChecked);
            }

        }
    };

    public CompoundButton.OnCheckedChangeListener hiidoStatListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Property property = new Property();
            // Reports the new state as "1" or "0".
            property.putString("key1", isChecked ? "1" : "0");
            ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                    .reportEvent("51401", "0009", property);
        }
    };

    public CompoundButton.OnCheckedChangeListener floatViewSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only changes the user makes by touch pass this check. Calls to setChecked from init
            // or from the reverts below are ignored, so a revert does not trigger this listener
            // again.
            if (buttonView.isPressed()) {
                if (isChecked) {
                    if (!FloatWindowPermissionManager.getInstance().hasPermission(BasicConfig.getInstance().getAppContext())) {
                        // Without overlay permission, control passes to hideFloatView with two
                        // callbacks. The first turns the feature on and broadcasts it, and the
                        // second turns it off and unchecks the switch.
                        CoreFactory.getCore(IFloatViewCore.class).hideFloatView(SettingActivity.this, () -> {
                            MLog.info(TAG, "[悬浮窗][确认请求权限]");
                            SingleToastUtil.showToast("已开启悬浮窗权限");
                            FloatViewConfig.INSTANCE.setFloatViewOpen(true);
                            RxBus.getDefault().post(new OnFloatViewSwitchEvent(true));
                            FloatHiddo.INSTANCE.reportSwitchChanged(true);
                            // The lambdas return null for their Unit result.
                            return null;
                        }, () -> {
                            MLog.info(TAG, "[悬浮窗][不请求权限]");
                            FloatViewConfig.INSTANCE.setFloatViewOpen(false);
                            SingleToastUtil.showToast("没有悬浮窗权限，请手动打开悬浮窗权限");
                            if (buttonView != null) {
                                buttonView.setChecked(false);
                            }
                            return null;
                        });
                    } else {
                        MLog.info(TAG, "[xyj][悬浮小窗权限已开启]");
                        FloatViewConfig.INSTANCE.setFloatViewOpen(true);
                        RxBus.getDefault().post(new OnFloatViewSwitchEvent(true));
                        FloatHiddo.INSTANCE.reportSwitchChanged(true);
                    }
                } else {
                    // Turning the switch off asks for confirmation. Cancel re-checks the switch,
                    // and OK saves off and broadcasts OnFloatViewSwitchEvent(false).
                    requireDialogLinkManager().showDialog(
                            new OkCancelDialog("关闭后，退出频道不再展示小窗", "确认", "取消", true, new OkCancelDialogListener() {
                        @Override
                        public void onCancel() {
                            MLog.info(TAG, "[悬浮窗][不关掉]");
                            if (buttonView != null) {
                                buttonView.setChecked(true);
                            }
                        }

                        @Override
                        public void onOk() {
                            MLog.info(TAG, "[悬浮窗][确认关掉]");
                            FloatViewConfig.INSTANCE.setFloatViewOpen(false);
                            RxBus.getDefault().post(new OnFloatViewSwitchEvent(false));
                            FloatHiddo.INSTANCE.reportSwitchChanged(false);
                        }
                    }));
                }
            }
        }
    };

    private void initFloatViewSwitch() {
        View v = findViewById(R.id.ll_setting_float_view);
        // The row appears only when the floating-view feature is enabled. The switch then starts
        // from the saved preference.
        boolean isOn = CoreFactory.getCore(IFloatViewCore.class).isFloatEnabled();
        if (isOn) {
            v.setVisibility(View.VISIBLE);
            Switch interestingSwitch = (Switch) findViewById(R.id.switch_setting_live_float_view);
            interestingSwitch.setChecked(FloatViewConfig.INSTANCE.isFloatViewPrefOn());
            interestingSwitch.setOnCheckedChangeListener(floatViewSwitchListener);
        } else {
            v.setVisibility(View.GONE);
        }
    }


    private void reportScanClick() {
        Map<String, String> map = new HashMap<>();
        map.put("key1", "1");
        CoreFactory.getCore(IHiidoStatisticCore.class)
                .reportEvent(LoginUtil.getCurrentUid(), "53801", "0002", map);
    }

    /**
     * 扫码统计
     */
    private void reportScanExposure() {
        Map<String, String> map = new HashMap<>();
        map.put("key1", "1");
        // Same payload as reportScanClick, under a different event id.
        CoreFactory.getCore(IHiidoStatisticCore.class)
                .reportEvent(LoginUtil.getCurrentUid(), "53801", "0001", map);
    }

    /**
     * 统计定时关闭曝光率
     */
    private void reportTimingOffExposure() {
        // Reports only when the statistic core is available. It is looked up twice.
        if (DartsApi.getDartsNullable(IBaseHiidoStatisticCore.class) != null) {
            Property property = new Property();
            property.putString("page_id", "1");
            DartsApi.getDartsNullable(IBaseHiidoStatisticCore.class)
                    .reportStatistic("51401", "0011", property);
        }
    }

    /**
     * 上报定时关闭点击区域
     */
    private void reportClickArea(String area) {
        Property property = new Property();
        property.putString("click_area_type", area);
        // Area values come from the timed-close dialog: "1" for cancel, "2" for OK and "3" for
        // dismiss.
        HiidoSDK.instance().reportTimesEvent(0, "51073", "0002", property);
    }

    /**
     * 设置隐私
     */
    public void initPrivacySetting() {
        privacySettingLayout = findViewById(R.id.ll_privacy_setting);
        RxViewExt.safelyClicks(privacySettingLayout.findViewById(R.id.friend_validate), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The policy fetch starts asynchronously, and the privacy screen opens without
                // waiting for it.
                YYStore.INSTANCE.requestAsync(new FetchMyFriendVerificationPolicyAction());
                Intent intent = new Intent(SettingActivity.this, PrivaciesSettingActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with this request code and RESULT_OK triggers the same logout as the confirm
        // dialog.
        if (requestCode == REQUEST_CODE_LOGOUT && resultCode == RESULT_OK) {
            performLogout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        FixRootViewUtil.inflateIntoRootView(this, R.layout.activity_setting, true);

        // The young-state subscription may update views, so it is set up only after the content
        // view exists.
        bindYoungModeState();

        //常用设置
        initTitleBar();
        initPrivacySetting();
        //童锁
        showTeenagerMode(IHomePageDartsApi.getDartsNullable(IYoungManagerCore.class).isPasswordSet());
        initSettingItems();
        initInvisibleLoginSwitch();
        initFloatViewSwitch();
        refreshLogoutButton();

        initSafeCenter();
        initToMarket();
        initBindChannelView();

        //扫码
        updateQrScanLayout(IHomePageDartsApi.getDartsNullable(IYoungManagerCore.class).isPasswordSet());

        //定时关闭
        setupTimingOffButtons();
        // Must follow setupTimingOffButtons, which fills the popup items.
        initTimingOffView();

        //消息设置
        RxViewExt.safelyClicks(findViewById(R.id.msg_container), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NavigationUtils.toMsgNotice(getContext());
            }
        });

        //黑名单
        RxViewExt.safelyClicks(findViewById(R.id.blacklist__validate), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51407", "0001");
                NavigationUtils.toBlackListSetting(getContext());
            }
        });
        // onResume and onLoginSucceed use these two fields.
        msgLayout = findViewById(R.id.msgLayout);
        blacklistLayout = findViewById(R.id.ll_blacklist_setting);

        // Settings are loaded only for a logged-in user with a positive uid.
        if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() > 0) {
            CoreFactory.getCore(ISettingCore.class).setUid(LoginUtil.getCurrentUid());
            CoreFactory.getCore(ISettingCore.class).loadSettings(LoginUtil.getCurrentUid());
        }

    }

    private void bindYoungModeState() {
        // Each emission of the password-set state refreshes the teenager entry and the QR entry.
        // The subscription is disposed in onDestroy.
        disposables.add(IHomePageDartsApi.getDartsNullable(IYoungManagerCore.class).subscribeYoungState(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                boolean passwordSet = aBoolean;
                showTeenagerMode(passwordSet);
                updateQrScanLayout(passwordSet);
                return null;
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        args.getUid();
        refreshLogoutButton();

        // Both entries follow the login state.
        if (LoginUtil.isLogined()) {
            msgLayout.setVisibility(View.VISIBLE);
            blacklistLayout.setVisibility(View.VISIBLE);
        } else {
            msgLayout.setVisibility(View.GONE);
            blacklistLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The blacklist entry is shown only while logged in.
        if (LoginUtil.isLogined()) {
            msgLayout.setVisibility(View.VISIBLE);
            blacklistLayout.setVisibility(View.VISIBLE);
        } else {
            msgLayout.setVisibility(View.VISIBLE);
            blacklistLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 反馈功能效果
     */
    private void reportFunctionEffect(int time) {
        if (DartsApi.getDartsNullable(IBaseHiidoStatisticCore.class) != null) {
            Property property = new Property();
            property.putString("page_id", "1");
            // time is the raw option value, in minutes or seconds depending on the unit
            // preference.
            property.putString("func_eft_dr", time + "");
            DartsApi.getDartsNullable(IBaseHiidoStatisticCore.class)
                    .reportStatistic("51401", "0012", property);
        }
    }

    /**
     * 更新扫码入口
     */
    private void updateQrScanLayout(boolean teenagerModeSet) {
        // A set child-lock password hides the QR entry. Otherwise the entry is clickable with a
        // 1000 throttle argument, and each call while visible reports an exposure.
        findViewById(R.id.qr_scan_layout).setVisibility(teenagerModeSet ? View.GONE : View.VISIBLE);
        if (!teenagerModeSet) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            RxViewExt.safelyClicks(findViewById(R.id.qr_scan_layout), new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The camera tip is shown first. The scanner opens whether the permission is
                    // granted or denied.
                    IPerConstantKt.showPermissionTipsForList(getContext(), PermissionTips.INSTANCE.getCameraTip(), permissions, new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            startQrScan();
                        }
                    }, new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            startQrScan();
                            MLog.info(TAG, " deny permission");
                        }
                    }, "");
                }
            }, 1000);
            reportScanExposure();
        }
    }

    public void onLoginStateChange(IAuthClient_onLoginStateChange_EventArgs args) {
        args.getState();

        // The refresh is posted to the main thread because it changes views.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                refreshLogoutButton();
            }
        });
    }

    public void onCleanCacheSuccess(ISettingClient_onCleanCacheSuccess_EventArgs args) {
        Toast.makeText(this, R.string.str_clean_cache_success, Toast.LENGTH_LONG).show();
    }

    public void onModifyPwdKickOff(IAuthClient_onModifyPwdKickOff_EventArgs args) {
        finish();
    }

    /**
     * 获取房间号
     */
    public void onGetChannelIdByUidRsp(IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs args) {
        int result = args.getResult();
        long channelId = args.getChannelId();
        long localChannelId = args.getShortChannelId();
        MLog.info(TAG, "onGetChannelIdByUidRsp, cid:" + channelId + ", shortCid:" + localChannelId);
        // Stored even when result is not 0.
        currentChannelId = channelId;
        if (checkActivityValid() && checkNetToast()) {
            if (playChannelText == null) {
                return;
            }
            if (result == 0) {  // 0:成功获取到cid
                // The short id is preferred when it is non-zero. Example: short id 0 and channel
                // id 12345 display "12345".
                playChannelText.setText(String.valueOf(localChannelId != 0 ? localChannelId : channelId));
            }
        }
    }

    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args) {
        EntUserInfo userInfo = args.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Only userType 1 has its channel shown. Every other type, like a type 1 user with no
        // positive id, ends in subscribeTopic for the uid.
        if (userInfo.userType == 1) {
            if (playChannelText != null) {
                // Display priority is roomId, then roomIdLong, then topId, then subId.
                if (userInfo.roomId > 0) {
                    playChannelText.setText(String.valueOf(userInfo.roomId));
                } else if (userInfo.roomIdLong > 0) {
                    playChannelText.setText(String.valueOf(userInfo.roomIdLong));
                } else if (userInfo.topId > 0) {
                    playChannelText.setText(String.valueOf(userInfo.topId));
                } else if (userInfo.subId > 0) {
                    playChannelText.setText(String.valueOf(userInfo.subId));
                } else {
                    CoreFactory.getCore(IMobileLiveCore.class).subscribeTopic(userInfo.uid);
                }
            }

            // The stored id uses a different priority: topId, then subId, then roomId, then
            // roomIdLong.
            if (userInfo.topId > 0 || userInfo.subId > 0) {
                if (userInfo.topId > 0) {
                    currentChannelId = userInfo.topId;
                } else {
                    currentChannelId = userInfo.subId;
                }
            } else if (userInfo.roomId > 0) {
                currentChannelId = userInfo.roomId;
            } else if (userInfo.roomIdLong > 0) {
                currentChannelId = userInfo.roomIdLong;
            } else {
                CoreFactory.getCore(IMobileLiveCore.class).subscribeTopic(userInfo.uid);
            }
        } else {
            CoreFactory.getCore(IMobileLiveCore.class).subscribeTopic(userInfo.uid);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. bindEvent itself ignores repeated calls while
        // bound.
        if (mEventBinder == null) {
            mEventBinder = new SettingActivity$$EventBinder();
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

    private void updateLocation(LocationCache bdLocation) {
        // A null cache leaves locationInfo unchanged.
        if (bdLocation == null) {
            MLog.warn(TAG, "BDLocation null ");
            return;
        }
        try {
            LocationInfo location = new LocationInfo();
            location.addr = bdLocation.addr;
            location.country = bdLocation.country;
            location.province = bdLocation.province;
            location.city = bdLocation.city;
            location.district = bdLocation.district;
            location.street = bdLocation.street;
            location.latitude = bdLocation.latitude;
            location.longitude = bdLocation.longitude;
            location.isValidLatLongitude = true;

            String province = location.province;
            String city = location.city;
            // The address is rebuilt only when the province is non-empty. Otherwise the cached
            // addr is kept.
            if (location.province != null && location.province.length() > 0) {
                // For these three cities the district is appended, and a province equal to the
                // city is written once. Example: province "北京", city "北京", district "朝阳" gives "北京
                // 朝阳".
                if (location.city != null && (location.city.contains("广州") || location.city.contains("上海") || location.city.contains("北京"))) {
                    if (bdLocation.province.equals(bdLocation.city)) {
                        location.addr = bdLocation.province + " " + bdLocation.district;
                    } else {
                        location.addr = bdLocation.province + " " + bdLocation.city + " " + bdLocation.district;
                    }
                } else {
                    // For other cities, the result is just the city when it equals the province,
                    // else "province city".
                    if (bdLocation.province.equals(bdLocation.city)) {
                        location.addr = bdLocation.city;
                    } else {
                        location.addr = bdLocation.province + " " + bdLocation.city;
                    }
                }
            }
            // Overwrites the true set above with the location core's verdict for this location
            // type.
            location.isValidLatLongitude = ICoreManagerBase.getCore(ILocationCore.class).checkLocationState(bdLocation.type);

            MLog.info(TAG, "locationInfo : " + location.toString());
            MLog.info(TAG, "time : " + bdLocation.timeStr + " error code : " + bdLocation.type);
            locationInfo = location;
            locationInfo.errorCode = bdLocation.type;
            locationInfo.msg = 1;

            // An empty or missing address falls back to the default local string.
            if (locationInfo.addr == null || locationInfo.addr.length() == 0) {
                locationInfo.addr = getString(R.string.mobile_live_local_default);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    private View addSettingItem(ViewGroup parent) {
        // Each call creates a new row, appends it to the parent and returns it for
        // bindSettingItem.
        View v = getLayoutInflater().inflate(R.layout.layout_setting_item, null);
        parent.addView(v);
        return v;
    }

    private void bindSettingItem(View viewParent, String title, boolean rightArrowVisible, boolean dividerVisible,
                                 View.OnClickListener listener) {
        // A null listener or title leaves the row's current click handler or text in place.
        if (listener != null) {
            viewParent.setOnClickListener(listener);
        }
        if (title != null) {
            TextView tv = (TextView) viewParent.findViewById(R.id.tv_title);
            tv.setText(title);
        }
        if (rightArrowVisible) {
            viewParent.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        } else {
            viewParent.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        }
        if (dividerVisible) {
            viewParent.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        } else {
            viewParent.findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

}
