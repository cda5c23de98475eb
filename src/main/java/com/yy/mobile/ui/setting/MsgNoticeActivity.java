/*
 * Builds the message-notification settings screen from groups of setting models; each group is
 * inflated into a SettingItemGroup view and appended to settingContent in the order it is created.
 * initSettingContent always adds the system-notification group first, and adds the remaining
 * groups only for a logged-in user. Most switch models get a MySwitchEventInterceptor, which,
 * while app notifications are disabled, blocks the switch change and shows a dialog that can open
 * the system notification settings. onResume refreshes the system-notification item's status text,
 * so a change made in system settings shows when the user comes back.
 */
package com.yy.mobile.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.notify.NotificationsUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.SettingItemGroup;
import com.yy.mobile.ui.setting.model.msgnotice.BroadcastRemindManagerItem;
import com.yy.mobile.ui.setting.model.msgnotice.DisturbSetting;
import com.yy.mobile.ui.setting.model.msgnotice.FriendShareNotifySetting;
import com.yy.mobile.ui.setting.model.msgnotice.GameOpenBlackSetting;
import com.yy.mobile.ui.setting.model.msgnotice.GreetingSettingItem;
import com.yy.mobile.ui.setting.model.msgnotice.MicUpSetting;
import com.yy.mobile.ui.setting.model.msgnotice.MsgNoticeSetting;
import com.yy.mobile.ui.setting.model.msgnotice.NoticeShowSetting;
import com.yy.mobile.ui.setting.model.msgnotice.PublishMomentPushSetting;
import com.yy.mobile.ui.setting.model.msgnotice.SwitchEventInterceptor;
import com.yy.mobile.ui.setting.model.msgnotice.SysNotificationSettingItem;
import com.yy.mobile.ui.setting.model.msgnotice.VibrateSetting;
import com.yy.mobile.ui.setting.model.msgnotice.VoiceSetting;
import com.yy.mobile.ui.setting.widget.BaseSettingActivity;
import com.yy.mobile.ui.setting.widget.BaseSettingItemGroup;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;

public class MsgNoticeActivity extends BaseSettingActivity {
    public static final String TAG = "MsgNoticeActivity";
    /**
     * This is kept so onResume can refresh its status text. It is replaced each time
     * createSysNotificationGroup runs.
     */
    public SysNotificationSettingItem sysNotificationItem;

    public MsgNoticeActivity() {
    }

    private void addSysNotificationGroup(){
        settingContent.addView(createSysNotificationGroup());
    }

    private void refreshSysNotificationGroup(){
        View sysNotificationGroup = createSysNotificationGroup();
        settingContent.addView(sysNotificationGroup);
    }

    /**
     * The group holds one model, the system-notification item, with a tip as its subtitle.
     */
    private View createSysNotificationGroup(){
        BaseSettingItemGroup sysNotificationGroup = new BaseSettingItemGroup();
        sysNotificationItem = new SysNotificationSettingItem();
        sysNotificationGroup.addModel(sysNotificationItem);
        sysNotificationGroup.setSubtitle(getString(R.string.msg_sysnotify_tip));
        SettingItemGroup settingGroupView = SettingItemGroup.inflate(this);
        settingGroupView.setData(sysNotificationGroup);
        return settingGroupView;
    }

    private void addMessageGroups(){
        BaseSettingItemGroup greetingGroup = new BaseSettingItemGroup();
        greetingGroup.addModel(new GreetingSettingItem());
        SettingItemGroup settingGreeting = SettingItemGroup.inflate(this);
        settingGreeting.setData(greetingGroup);
        settingContent.addView(settingGreeting);

        // The broadcast, friend-share, moment-push and do-not-disturb items are added only for a
        // logged-in user.
        if (LoginUtil.isLogined()){
            BaseSettingItemGroup baseGroup = new BaseSettingItemGroup();
            baseGroup.addModel(new BroadcastRemindManagerItem());
            // The friend-share item is also gated on the "isOpenFriendPush" preference, which
            // defaults to false when unset.
            if (CommonPref.getInstance().getBoolean("isOpenFriendPush",false)) {
                baseGroup.addModel(new FriendShareNotifySetting(new MySwitchEventInterceptor()));
            }
            baseGroup.addModel(new PublishMomentPushSetting(new MySwitchEventInterceptor()));
            baseGroup.addModel(new DisturbSetting(new MySwitchEventInterceptor()));
            baseGroup.setSubtitle(getString(R.string.str_setting_disturb_msg_off));
            SettingItemGroup baseView = SettingItemGroup.inflate(this);
            baseView.setData(baseGroup);
            settingContent.addView(baseView);
        }

        BaseSettingItemGroup gameOpenBlackGroup = new BaseSettingItemGroup();
        gameOpenBlackGroup.addModel(new GameOpenBlackSetting(new MySwitchEventInterceptor()));
        gameOpenBlackGroup.setSubtitle(getString(R.string.str_setting_game_open_black));
        SettingItemGroup gameOpenBlackSettingGroup = SettingItemGroup.inflate(this);
        gameOpenBlackSettingGroup.setData(gameOpenBlackGroup);
        settingContent.addView(gameOpenBlackSettingGroup);

        BaseSettingItemGroup notifyOpenGroup = new BaseSettingItemGroup();
        notifyOpenGroup.addModel(new MicUpSetting(new MySwitchEventInterceptor()));
        notifyOpenGroup.addModel(new MsgNoticeSetting(new MySwitchEventInterceptor()));
        notifyOpenGroup.addModel(new NoticeShowSetting(new MySwitchEventInterceptor()));
        SettingItemGroup notifyOpenSettingGroup = SettingItemGroup.inflate(this);
        notifyOpenSettingGroup.setData(notifyOpenGroup);
        settingContent.addView(notifyOpenSettingGroup);

        // This group gets no models, yet it is still inflated and added to the screen.
        BaseSettingItemGroup disturbGroup = new BaseSettingItemGroup();   
        SettingItemGroup disturbGroupMsg = SettingItemGroup.inflate(this);
        disturbGroupMsg.setData(disturbGroup);
        settingContent.addView(disturbGroupMsg);
        
        BaseSettingItemGroup msgGroup = new BaseSettingItemGroup();
        msgGroup.addModel(new VoiceSetting(new MySwitchEventInterceptor()));
        msgGroup.addModel(new VibrateSetting(new MySwitchEventInterceptor()));
        msgGroup.setSubtitle(getString(R.string.im_msg_notice_tip));
        SettingItemGroup msgGroupMsg = SettingItemGroup.inflate(this);
        msgGroupMsg.setData(msgGroup);
        settingContent.addView(msgGroupMsg);

    }

    private void showEnableNotificationDialog() {
        // Confirming opens the system notification settings for this activity; cancelling only
        // closes the dialog.
        getDialogLinkManager().showDialog(new OkCancelDialog(getString(R.string.sys_notification_tips),
                getString(R.string.sys_notification_open), getString(R.string.sys_notification_cancel), true, new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        NotificationsUtils.openNotificationSettings(MsgNoticeActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    @Override
    public void initSettingContent() {
        refreshSysNotificationGroup();
        // Without login, only the system-notification group is shown.
        if(LoginUtil.isLogined()) {
            addMessageGroups();
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.str_msg_notice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.debug(TAG,"=======onCreate");

    }

    private class MySwitchEventInterceptor implements SwitchEventInterceptor {

        @Override
        public boolean shouldIntercept() {
            // While app notifications are off, the switch change is stopped (true is returned) and
            // the enable-notifications dialog is shown.
            if(!NotificationsUtils.areAppNotificationsEnabled()){
                requestEnableNotification(MsgNoticeActivity.this);
                return true;
            }

            return false;
        }

        @Override
        public boolean shouldSkipNotice() {
            // While notifications are off, the switch is allowed to skip its notice.
            return !NotificationsUtils.areAppNotificationsEnabled();
        }
    }

    public static void requestEnableNotification(MsgNoticeActivity activity) {
        activity.showEnableNotificationDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // sysNotificationItem stays null until initSettingContent has built the
        // system-notification group.
        if (null != sysNotificationItem) {
            MLog.debug(TAG, "updateSysNotificationSettingStatus");
            sysNotificationItem.refreshStatusText();
        }
    }
}
