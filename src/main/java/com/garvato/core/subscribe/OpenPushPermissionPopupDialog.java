/*
 * Shows a dialog fragment that asks the user to turn on notification permission. Its message
 * highlights a truncated nickname, or is replaced by a title the caller supplies. The static
 * factories put nickname, uid, title, subtitle, source and the outside-touch flag into the
 * arguments; onCreate copies them into fields, and onCreateDialog and onCreateView build the
 * window and wire the buttons. A statistic chosen by source is sent on each button click and on
 * each view creation. While bound to the event bus, a kick-off event dismisses the dialog and a
 * detail-user-info event for the same uid rewrites the nickname.
 */
package com.garvato.core.subscribe;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.BaseAPPPackageUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.notify.NotificationsUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class OpenPushPermissionPopupDialog extends BasePopupComponent implements EventCompat {
    public static final String TAG = "OpenPushPermissionPopupDialog";

    /**
     * 提示文案标题
     */
    public static final String EXTRA_TITLE = "extra_title";
    /**
     * 副标题
     */
    public static final String EXTRA_REAL_TITLE = "extra_real_title";
    public static final String EXTRA_NICKNAME = "extra_nikename";
    public static final String EXTRA_UID = "extra_uid";
    public static final String EXTRA_SOURCE = "extra_source";
    public static final String EXTRA_CANCELED_ON_TOUCH_OUTSIDE = "extra_canceled_on_touch_outside";

    /**
     * Stays -1 unless the arguments hold a source of 0 or more; isVivoSource and the report
     * methods split statistics on this value.
     */
    public int source = -1;
    public static final int SOURCE_CODE_1 = 1;
    public static final int SOURCE_CODE_2 = 2;
    public static final int SOURCE_CODE_3 = 3;
    public static final int SOURCE_CODE_4 = 4;
    public static final int SOURCE_CODE_5 = 5;
    public static final int SOURCE_CODE_6 = 6;
    public static final int SOURCE_CODE_7 = 7;
    public static final int SOURCE_CODE_8 = 8;


    public static final int VIVO_SOURCE_BASE = 133;
    public static final int VIVO_SOURCE_1331 = 1331;
    public static final int VIVO_SOURCE_1332 = 1332;
    public static final int VIVO_SOURCE_1333 = 1333;

    public TextView messageView;
    /**
     * The prefix ends with an opening quote and the suffix begins with a closing quote;
     * showHighlightedNickname styles both quotes together with the name.
     */
    public String messagePrefix = "启用通知权限，\n以免错过“";
    public String messageSuffix = "”的直播";

    /**
     * A detail-user-info event rewrites the message only when its uid equals this value.
     */
    public long uid;

    public EventBinder eventBinder;

    public interface CloseListener {
        void onClose();
    }

    /**
     * Called after the cancel text or the close image hides the dialog; the open button never
     * calls it.
     */
    public CloseListener closeListener;

    /**
     * Kept across onCreateView calls, so the layout is inflated once and then reused.
     */
    public View rootView = null;

    public String nickname = "";
    public String title = "";
    public String realTitle = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing nickname keeps the empty default, while a missing title or subtitle
            // becomes null, which the emptiness checks in onCreateView treat as absent.
            nickname = getArguments().getString(EXTRA_NICKNAME, nickname);
            title = getArguments().getString(EXTRA_TITLE);
            realTitle = getArguments().getString(EXTRA_REAL_TITLE);
            uid = getArguments().getLong(EXTRA_UID);
            // Reading with a default of -1 and testing for more than -1 means a missing key leaves
            // source at -1, and only values of 0 or more are copied.
            if (getArguments().getInt(EXTRA_SOURCE, -1) > -1) {
                source = getArguments().getInt(EXTRA_SOURCE);
            }
        }
        MLog.infoTagged(TAG, "title:%s uid:%s", title, uid);
        // Event binding starts here and is undone by unbindEvent in onDestroy.
        ICoreManagerBase.bindEvent(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 上报真正打开点击
     */
    private void reportOpenClick() {
        Property property = new Property();
        // A source whose integer division by 10 is 133 is reported under one event id with key1 =
        // source % 133; for example, 1331 = 10 × 133 + 1 gives "1". Every other source, including
        // -1, is sent unchanged under the other id.
        if (isVivoSource()){
            property.putString("key1",source%VIVO_SOURCE_BASE + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50035",
                    "0002",property);
        }else{
            property.putString("key1", source + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51204",
                    "0002",property);

        }
    }

    /**
     * 展示本弹窗统计
     */
    private void reportShowStat() {
        Property property = new Property();
        // Uses the same source split and key1 rule as reportOpenClick; only the action code
        // differs.
        if (isVivoSource()){
            property.putString("key1",source%VIVO_SOURCE_BASE + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50035",
                    "0001",property);
        }else{
            property.putString("key1", source + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51204",
                    "0001",property);
        }

    }

    /**
     * The cancel text and the close image both report through here, so they count as the same
     * action.
     */
    private void reportCancelClick() {
        Property property = new Property();
        if (isVivoSource()){
            property.putString("key1",source%VIVO_SOURCE_BASE + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50035",
                    "0003",property);
        }else{
            property.putString("key1", source + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51204",
                    "0003",property);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switching to portrait dismisses the dialog if it is visible; a change to landscape
        // leaves it showing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.isVisible())
                dismissDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //设置窗口的大小
        lp.width = dm.widthPixels - 2 * DimenConverter.dpToPx(getContext(), 45);
        // Landscape replaces the margin-based width (screen width minus twice dpToPx of 45) with a
        // fixed dpToPx of 280; the height always wraps content.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = DimenConverter.dpToPx(getContext(), 280);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Inflates only on the first call; later calls reuse the same view but attach new
        // listeners and apply the text again.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_open_push_tip_dialog, container, false);
        }

        View textView = rootView.findViewById(R.id.tv_open_push_now);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings open before the dialog hides and the click is reported; the close
                // listener is not notified on this path.
                NotificationsUtils.openNotificationSettings(getActivity());
                hide();
                reportOpenClick();
            }
        });

        TextView tv_cancel_open_push = (TextView) rootView.findViewById(R.id.tv_cancel_open_push);
        tv_cancel_open_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (closeListener != null) {
                    closeListener.onClose();
                }
                reportCancelClick();
            }
        });
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        // The nickname message is set first and then fully replaced whenever a title is present,
        // so a title takes precedence over the nickname.
        showHighlightedNickname(nickname);
        if (!TextUtils.isEmpty(title)) {
            messageView.setText(title);
        }

        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (closeListener != null) {
                    closeListener.onClose();
                }
                reportCancelClick();
            }
        });
        // Hiding the close image leaves the cancel text as the only visible cancel button; both
        // controls run the same hide, listener and report steps.
        imageView.setVisibility(View.GONE);
        tv_cancel_open_push.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        // The null check allows layouts without tv_title; a null or empty realTitle hides it.
        if (tvTitle != null) {
            if (TextUtils.isEmpty(realTitle)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(realTitle);
            }
        }

        return rootView;
    }

    private boolean isVivoSource() {
        // Integer division drops the last digit, so 1330 to 1339 match (1331 / 10 = 133), while -1
        // and single-digit codes give 0 and do not match.
        return (source / 10) == VIVO_SOURCE_BASE;
    }

    @Override
    public void onDestroy() {
        // Unbinding happens before the superclass teardown, mirroring the bind in onCreate.
        ICoreManagerBase.unbindEvent(this);
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only newInstanceWithUid stores this flag; with the other factories, getBoolean returns
        // its false default, so a touch outside does not cancel the dialog.
        dialog.setCanceledOnTouchOutside(getArguments().getBoolean(EXTRA_CANCELED_ON_TOUCH_OUTSIDE));
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A show statistic is sent every time the view is created, not once per instance.
        reportShowStat();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adding only when no fragment holds this tag makes a second show with the same tag do
        // nothing. commitAllowingStateLoss allows the commit after the host has saved its state,
        // and any exception is logged rather than thrown.
        if (manager.findFragmentByTag(tag) == null) {
            try {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(this, tag);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                MLog.error(TAG, "checkFragmentManager IllegalStateException " + e);
            } catch (Exception e) {
                MLog.error(TAG, "checkFragmentManager Exception " + e);
            }
        }
    }

    public static OpenPushPermissionPopupDialog newInstanceWithTitle(String title) {
        OpenPushPermissionPopupDialog fragment = new OpenPushPermissionPopupDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null or empty text, or a limit of zero, gives an empty string. Longer text is cut to the
     * limit and "..." is appended, so ("abcdefgh", 6) gives "abcdef..."; shorter text such as
     * "abc" is returned unchanged.
     */
    public static String truncateWithEllipsis(String text, int truncationLength) {
        if (TextUtils.isEmpty(text) || truncationLength == 0) {
            return "";
        }
        return (text.length() > truncationLength) ?
                text.substring(0, truncationLength) + "..." : text;
    }

    /**
     * Shows the message with the (truncated) nickname in bold and highlighted.
     */
    private void showHighlightedNickname(String nickname) {
        String truncateText = truncateWithEllipsis(nickname, 6);

        Spannable sp = new SpannableStringBuilder(messagePrefix + truncateText + messageSuffix);
        // The span starts one character before the name, at the prefix's closing quote (index 12
        // of its 13 characters). It ends one character past the name, covering the suffix's first
        // character, the closing quote; for "abcdef..." the span covers indices 12 to 22. An empty
        // name still styles the two quotes.
        sp.setSpan(new StyleSpan(Typeface.BOLD), messagePrefix.length() - 1, (messagePrefix + truncateText).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置高亮
        Resources res = BasicConfig.getInstance().getAppContext().getResources();
        sp.setSpan(new ForegroundColorSpan(res.getColor(R.color.main_text_color_in_night)),
                messagePrefix.length() - 1, (messagePrefix + truncateText).length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (messageView != null) {
            messageView.setText(sp);
        }
    }

    public void dismissDialog() {
        // The state-loss variant lets event handlers and configuration changes dismiss the dialog
        // without failing after state has been saved.
        dismissAllowingStateLoss();
    }

    /**
     * The only factory that sets uid and the outside-touch flag; the nickname shows until a
     * matching detail-user-info event replaces it.
     */
    public static OpenPushPermissionPopupDialog newInstanceWithUid(String nickname, long uid, boolean canceledOnTouchOutside) {
        OpenPushPermissionPopupDialog fragment = new OpenPushPermissionPopupDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_NICKNAME, nickname);
        args.putLong(EXTRA_UID, uid);
        args.putBoolean(EXTRA_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that sets source, which selects the statistic ids; its title replaces the
     * nickname message, and realTitle fills tv_title.
     */
    public static OpenPushPermissionPopupDialog newInstanceWithSource(String title, String realTitle, int source) {
        OpenPushPermissionPopupDialog fragment = new OpenPushPermissionPopupDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_REAL_TITLE, realTitle);
        args.putInt(EXTRA_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * A kick-off event dismisses the dialog whatever data or reason the event carries.
     */
    public void onKickOff(IAuthClient_onKickOff_EventArgs s) {
        s.getData();
        s.getReason();
        dismissDialog();
    }

    /**
     * Yields the lowercased value, or null when neither build.prop nor SystemProperties provides
     * it.
     */
    private String getOppoRomVersion() throws IOException {
        return readSystemProperty("ro.build.version.opporom");
    }

    /**
     * Only exact version strings map to a settings component. An empty value, any other version,
     * or a failed launch falls back to the general settings screen.
     */
    private void openOppoNotificationSettings() throws IOException {
        String versionName = getOppoRomVersion();
        if (TextUtils.isEmpty(versionName)) {
            openSystemSettings();
            return;
        }
        String packageName = "";
        String className = "";
        if ("v2.1".equals(versionName)) {
            packageName = "com.oppo.notification.center";
            className = "com.oppo.notification.center.AppDetailActivity";
        } else if ("v3.0".equals(versionName) || "v3.0.0".equals(versionName)) {
            packageName = "com.coloros.notificationmanager";
            className = "com.coloros.notificationmanager.AppDetailPreferenceActivity";
        } else {
            openSystemSettings();
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.putExtra("pkg_name", "com.duowan.mobile");
        intent.putExtra("app_name", BaseAPPPackageUtil.getAppName(getContext()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            openSystemSettings();
        }
    }

    private String getVivoOsVersion() throws IOException {
        return readSystemProperty("ro.vivo.os.version");
    }

    /**
     * Uses the same fallback scheme as openOppoNotificationSettings, except the package is fixed
     * and only the activity class depends on the version.
     */
    private void openVivoNotificationSettings() throws IOException {
        String versionName = getVivoOsVersion();
        if (TextUtils.isEmpty(versionName)) {
            openSystemSettings();
            return;
        }
        String className = "";
        if ("2.5".equals(versionName)) {
            className = "com.android.systemui.vivo.common.notification.StatusbarSettingActivity";
        } else if ("3.1".equals(versionName)) {
            className = "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity";
        } else {
            openSystemSettings();
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.systemui", className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            openSystemSettings();
        }
    }

    /**
     * The general settings screen, opened through the fragment's context, is the fallback for
     * every unmatched or failed case above.
     */
    private void openSystemSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        getContext().startActivity(intent);
    }

    // Reads a property from build.prop, falling back to SystemProperties.get
    private String readSystemProperty(String propertyKey) throws IOException {
        // ret stays null when the reflective lookup fails. The stream is closed in finally, and
        // only an IOException from that close leaves this method.
        String ret = null;
        FileInputStream is = null;
        try {
            Properties e = new Properties();
            try {
                File file = new File(Environment.getRootDirectory(), "build.prop");
                is = new FileInputStream(file);
                e.load(is);
            } catch (Exception readError) {
                // An unreadable build.prop still falls through to the SystemProperties lookup.
                MLog.error(TAG, readError.getMessage());
            }
            // The reflective method is resolved even after build.prop loads, because readProperty
            // falls back to it for keys the file lacks.
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[]{String.class});
            ret = readProperty(e, getMethod, propertyKey);
        } catch (Exception e) {
            MLog.error(TAG, e.getMessage());
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return ret;
    }

    /**
     * The properties object is checked first. The method is invoked as a static with a null
     * receiver only for missing keys, and a failed invoke is logged and leaves null.
     */
    public static String readProperty(Properties properties, Method method, String propertyKey) {
        String p = properties.getProperty(propertyKey);
        if (p == null) {
            // verify from method: 'android.os.SystemProperties#get(String key)'
            try {
                p = (String) method.invoke(null, new Object[]{propertyKey});
            } catch (Exception e) {
                MLog.errorWithThrowableTag(TAG, "getLowerCaseName: ", e);
            }
        }
        // Lowercasing lets a value such as "V2.1" match the lowercase versions compared above; a
        // missing value stays null.
        return p == null ? p : p.toLowerCase();
    }

    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs s) {
        long uid = s.getUid();
        UserInfo userInfo = s.getUserInfo();
        s.getSuccess();
        s.getError();
        // The event is ignored before the view exists, and also when it concerns another uid.
        if (messageView == null) {
            return;
        }
        if (uid != this.uid) {
            return;
        }
        String finalName = "";
        // A non-empty reserve1 takes precedence over nickName; redrawing the message also replaces
        // any title text shown earlier.
        if (TextUtils.isEmpty(userInfo.reserve1)) {
            finalName = userInfo.nickName;
        } else {
            finalName = userInfo.reserve1;
        }
        showHighlightedNickname(finalName);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily on the first bind and reused after that.
        if (eventBinder == null) {
            eventBinder = new OpenPushPermissionPopupDialog$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Nothing is unbound when no binder was ever created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
