/*
 * Screen for two push settings: a switch for the app's push mode and, for logged-in users only, a
 * do-not-disturb switch. Switch changes go out as requests to ISettingCore and IDontDisturbCore,
 * and their outcomes come back as bus events that PushSettingActivity$$EventBinder delivers to the
 * matching handler methods. The do-not-disturb state is cached per account under
 * PREF_DONT_DISTURB_SWITCH. It is written only after the server reports success, and it is read at
 * start-up so the server query can be skipped. onEventBind and onEventUnBind attach and detach the
 * binder.
 */
package com.yy.mobile.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onSetDontDisturbResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISettingClient_onQueryPushStatus_EventArgs;
import com.yy.mobile.plugin.main.events.ISettingClient_onUpdatePushStatus_EventArgs;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.switchbutton.Switch;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.setting.IDontDisturbCore;
import com.garvato.core.setting.ISettingCore;

/**
 * 推送设置
 */
public class PushSettingActivity extends BaseActivity {
    public static final String TAG = "PushSettingActivity";
    //设置免打扰在shareprefence中的key
    public static final String PREF_DONT_DISTURB_SWITCH = "PRE_SETTING_DONT_DISTURB_SWITCH";
    public SimpleTitleBar titleBar;

    public Switch mobPushSwitch;//推送开关
    public Switch dontDisturbSwitch;
    /**
     * True only around the rollback in onSetDontDisturbResult, so the switch listener does not
     * send another update for that programmatic change.
     */
    private boolean mRevertingDontDisturb;

    /**
     * Checked maps to mode 0 and unchecked to mode 1. In both cases app notifications are enabled
     * afterwards, so turning the switch off changes the mode, not the notify flag.
     */
    public CompoundButton.OnCheckedChangeListener pushSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                CoreFactory.getCore(ISettingCore.class).setMode(0);
            } else {
                CoreFactory.getCore(ISettingCore.class).setMode(1);
            }
            //开启APP推送
            CoreFactory.getCore(ISettingCore.class).setNotifyEnabled(true);
        }
    };

    /**
     * A stored value of -1 (the default when the key is absent) means there is no cache, which
     * triggers a server query. A stored 1 means checked, and any other non-negative value means
     * unchecked. The listener is attached only after the cached state is restored, so that restore
     * does not send an update request.
     */
    private void initDontDisturb() {
        final View ll_dont_disturb_setting = findViewById(R.id.ll_dont_disturb_setting);
        dontDisturbSwitch = (Switch) ll_dont_disturb_setting.findViewById(R.id.switch_setting_disturb);
        boolean isLogined = LoginUtil.isLogined();
        // For guests the row is hidden, but the switch is still looked up and given a listener
        // below.
        ll_dont_disturb_setting.setVisibility(isLogined ? View.VISIBLE : View.GONE);
        if (isLogined) {
            long uid = LoginUtil.getCurrentUid();
            int preValue = AccountPref.getInstance(uid).getInt(PREF_DONT_DISTURB_SWITCH, -1);
            if (preValue < 0) {
                //本地无缓存，向后台查询
                ICoreManagerBase.getCore(IDontDisturbCore.class).queryDontDisturbStatus(uid);
            } else {
                dontDisturbSwitch.setChecked(preValue == 1);
            }
        }
        dontDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRevertingDontDisturb) {
                    return;
                }
                ICoreManagerBase.getCore(IDontDisturbCore.class).updateDontDisturbSetting(isChecked ? 1 : 0);
            }
        });
    }

    private void initMobPush() {
        mobPushSwitch = (Switch) this.findViewById(R.id.mobpush_switch);
        // The switch starts checked only when the setting core's getUid() returns 0.
        mobPushSwitch.setChecked(CoreFactory.getCore(ISettingCore.class).getUid() == 0);
        mobPushSwitch.setOnCheckedChangeListener(pushSwitchListener);
    }

    private void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(getString(R.string.str_setting_push));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The switch is checked only when the reported user id is 0 and enabled is true. For example,
     * uid 0 with enabled true checks it, while any other uid clears it whatever enabled says.
     */
    public void onQueryDontDisturbStatus(IDontDisturbClient_onQueryDontDisturbStatus_EventArgs args) {
        long uid = args.getUserId();
        boolean enabled = args.getEnabled();
        dontDisturbSwitch.setChecked(uid == 0 && enabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        // The init steps must follow setContentView because they look up views. initDontDisturb
        // also assigns dontDisturbSwitch, which the result handlers use.
        initTitleBar();
        initMobPush();
        initDontDisturb();
    }

    public void onSetDontDisturbResult(IDontDisturbClient_onSetDontDisturbResult_EventArgs args) {
        // A non-zero result means failure: the switch is flipped back under the
        // mRevertingDontDisturb guard, so no new request is sent and the cache stays unchanged. A
        // result of 0 saves the current switch state as 1 or 0 for the current uid.
        if (args.getResult() != 0) {
            toast("设置免打扰失败，请重试。");
            mRevertingDontDisturb = true;
            dontDisturbSwitch.setChecked(!dontDisturbSwitch.isChecked());
            mRevertingDontDisturb = false;
        } else {
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt(PREF_DONT_DISTURB_SWITCH,
                    dontDisturbSwitch.isChecked() ? 1 : 0);
        }
    }

    /**
     * mobpush的推送开关返回
     */
    public void onUpdatePushStatus(ISettingClient_onUpdatePushStatus_EventArgs evt) {
        long result = evt.getResult();
        long uid = evt.getUid();
        long status = evt.getStatus();
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "onUpdatePushStatus,result=%d,uid=%d,status=%d", result, uid, status);
        }
        // A toast is shown only for result 0: status 0 reports push on, and any other status
        // reports it off. Other results show nothing.
        if (result == 0) {
            if (status == 0) {
                Toast.makeText(this, R.string.str_setting_mobpush_on, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.str_setting_mobpush_off, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onQueryPushStatus(ISettingClient_onQueryPushStatus_EventArgs evt) {
        evt.getResult();
        evt.getUid();
        evt.getStatus();
    }

    public EventBinder mEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mEventBinder == null) {
            mEventBinder = new PushSettingActivity$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that arrives before any bind.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
