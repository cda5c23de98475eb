/*
 * Shows a popup that asks the user to turn on push notifications, with an SVGA animation loaded in
 * the background. Tapping the confirm button opens a notification settings screen: for OPPO and
 * vivo devices it picks a system activity by ROM version, read from build.prop or
 * SystemProperties, and otherwise it opens the general settings screen. Showing the popup,
 * confirming and cancelling each send a statistic event under 51204, with pushSource as key1.
 * Events are bound in onCreate and unbound in onDestroy, and onDestroy also disposes the animation
 * load. onEventBind attaches the generated binder, which dismisses the popup on kick-off.
 */
package com.garvato.core.subscribe;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.BaseAPPPackageUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.utils.MiscUtils2;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class OpenPushPermissionPopupDialogV2 extends BasePopupComponent implements EventCompat
{
    /**
     * Argument keys written by newInstanceWithTitle and newInstanceWithNicknameAndUid.
     */
    public static final String EXTRA_UID = "extra_uid";
    public static final String EXTRA_NICKNAME = "extra_nikename";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String TAG = "OpenPushPermissionPopupDialog";
    /**
     * Cached so the layout is inflated only once per instance, but both button listeners are set
     * again on every onCreateView.
     */
    public View contentView = null;
    public SVGAImageView pushTipView;
    /**
     * The pending SVGA parse, disposed in onDestroy so that a late result does not touch the view.
     */
    public Disposable subscription;
    /**
     * Sent as key1 with every statistic event, and it stays -1 unless a caller assigns it.
     */
    public int pushSource = -1;

    /**
     * The value comes back lowercased from getLowerCaseProperty, so it is compared with lowercase
     * strings such as "v2.1".
     */
    private String getOppoRomVersion()
    {
        return getSystemProperty("ro.build.version.opporom");
    }

    private String getVivoOsVersion()
    {
        return getSystemProperty("ro.vivo.os.version");
    }

    private void openOppoNotificationSettings()
    {
        // A null or empty result, meaning the property is unset or the lookup failed, sends the
        // user to general settings.
        String romVersion = getOppoRomVersion();

        if (TextUtils.isEmpty(romVersion))
        {
            openAppSettings();
            return;
        }

        String packageName;
        String className;

        // Only "v2.1" and "v3.0"/"v3.0.0" map to an activity, and any other OPPO ROM version falls
        // back to openAppSettings.
        if ("v2.1".equals(romVersion))
        {
            packageName = "com.oppo.notification.center";
            className = "com.oppo.notification.center.AppDetailActivity";
        }
        else if ("v3.0".equals(romVersion) || "v3.0.0".equals(romVersion))
        {
            packageName = "com.coloros.notificationmanager";
            className = "com.coloros.notificationmanager.AppDetailPreferenceActivity";
        }
        else
        {
            openAppSettings();
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.putExtra("pkg_name", "com.duowan.mobile");
        intent.putExtra("app_name", BaseAPPPackageUtil.getAppName(getContext()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
            // If the named component does not exist on the device, startActivity throws and
            // control falls back to general settings.
            startActivity(intent);
            return;
        }
        catch (Exception e)
        {
            openAppSettings();
        }
    }

    private void openVivoNotificationSettings()
    {
        String osVersion = getVivoOsVersion();

        if (TextUtils.isEmpty(osVersion))
        {
            openAppSettings();
            return;
        }

        String className;

        // Only "2.5" and "3.1" map to a system UI activity, and any other vivo version goes to
        // general settings.
        if ("2.5".equals(osVersion))
        {
            className = "com.android.systemui.vivo.common.notification.StatusbarSettingActivity";
        }
        else if ("3.1".equals(osVersion))
        {
            className = "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity";
        }
        else
        {
            openAppSettings();
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.systemui", className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
            startActivity(intent);
            return;
        }
        catch (Exception e)
        {
            openAppSettings();
        }
    }

    private void openAppSettings()
    {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        getContext().startActivity(intent);
    }

    // Reads a property from build.prop, falling back to android.os.SystemProperties
    private String getSystemProperty(String propertyName)
    {
        // Returns null on any failure. An unreadable build.prop still falls through to the
        // SystemProperties lookup.
        FileInputStream in = null;
        String version = null;

        try
        {
            java.util.Properties prop = new java.util.Properties();
            try
            {
                // Environment.getRootDirectory() is the system partition, so this reads its
                // build.prop.
                File f = new File(Environment.getRootDirectory(), "build.prop");
                in = new FileInputStream(f);
                prop.load(in);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // SystemProperties is a hidden platform class, so it is reached by reflection. If this
            // lookup throws, version stays null, even when build.prop held the value.
            Method method = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            version = getLowerCaseProperty(prop, method, propertyName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on every path, including when opening build.prop failed and in is still null.
            FileUtil.closeQuietly(in);
        }

        return version;
    }

    public void dismissDialog()
    {
        // Dismissing while allowing state loss avoids the exception a normal dismiss throws after
        // the host's state is saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Turning the device to portrait closes the popup, but only while it is visible.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && isVisible())
        {
            dismissDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();
        // Paired with the unbind in onDestroy.
        ICoreManagerBase.bindEvent(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before any content is set, which the window requires, and this removes the
        // title bar above the custom layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (contentView == null)
        {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_open_push_tip_dialog_v2, container, false);
        }

        contentView.findViewById(R.id.tv_open_push_now).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Manufacturer strings are matched exactly and with case: "OPPO" in upper case and
                // "vivo" in lower case.
                if ("OPPO".equals(Build.MANUFACTURER))
                {
                    openOppoNotificationSettings();
                }
                else if ("vivo".equals(Build.MANUFACTURER))
                {
                    openVivoNotificationSettings();
                }
                else
                {
                    openAppSettings();
                }

                hide();

                Property property = new Property();
                property.putString("key1", String.valueOf(pushSource));
                // Records the confirm tap as event 0002.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51204", "0002", property);
            }
        });

        contentView.findViewById(R.id.tv_cancel_open_push).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hide();

                Property property = new Property();
                property.putString("key1", String.valueOf(pushSource));
                // Records the cancel tap as event 0003.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51204", "0003", property);
            }
        });

        return contentView;
    }

    @Override
    public void onDestroy()
    {
        ICoreManagerBase.unbindEvent(this);

        // May still be null if the view was never created.
        if (subscription != null)
        {
            subscription.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // With no dialog, as when the fragment is embedded, the window size is left alone.
        if (getDialog() == null)
        {
            return;
        }

        int dialogWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        if (getDialog() != null && getDialog().getWindow() != null)
        {
            // The popup takes 0.8055556 of the full screen width, e.g. 1080 px wide gives (int)
            // 870.00005, which is 870 px, and its height wraps the content.
            int transcendWidth = (int) (dialogWidth * 0.8055556f);
            getDialog().getWindow().setLayout(transcendWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        pushTipView = (SVGAImageView) view.findViewById(R.id.iv_push_tip);
        // The SVGA file is parsed on an IO thread and applied on the main thread. On failure only
        // an error is logged and the image view stays empty.
        subscription = MiscUtils2.parseSvga(getContext(), "push_guide.svga")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SVGAVideoEntity>()
                {
                    @Override
                    public void accept(SVGAVideoEntity svgaVideoEntity) throws Exception
                    {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);

                        pushTipView.setImageDrawable(drawable);
                        pushTipView.startAnimation();

                        MLog.debug(TAG, "加载动画成功");
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        MLog.error(TAG, "加载动画出错");
                    }
                });


        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hide();
            }
        });

        Property property = new Property();
        property.putString("key1", String.valueOf(pushSource));
        // Records that the popup was shown as event 0001, once for each time the view is created.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51204", "0001", property);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // A fragment that already has this tag blocks the add, so repeated calls do not stack
        // popups.
        Fragment fragment = manager.findFragmentByTag(tag);

        if (fragment == null)
        {
            try
            {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                // Committing while allowing state loss lets show run after the host's state is
                // saved. Any other failure is only logged and the popup is not shown.
                ft.commitAllowingStateLoss();
            }
            catch (IllegalStateException e)
            {
                MLog.error(TAG, "checkFragmentManager IllegalStateException " + e);
            }
            catch (Exception e)
            {
                MLog.error(TAG, "checkFragmentManager Exception " + e);
            }
        }

    }

    public static OpenPushPermissionPopupDialogV2 newInstanceWithTitle(String title)
    {
        OpenPushPermissionPopupDialogV2 dialog = new OpenPushPermissionPopupDialogV2();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        dialog.setArguments(args);

        return dialog;
    }

    public static OpenPushPermissionPopupDialogV2 newInstanceWithNicknameAndUid(String nickname, long uid)
    {
        OpenPushPermissionPopupDialogV2 dialog = new OpenPushPermissionPopupDialogV2();
        Bundle args = new Bundle();
        args.putString(EXTRA_NICKNAME, nickname);
        args.putLong(EXTRA_UID, uid);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Called by the event binder and closes the popup when the user is kicked off.
     */
    public void onKickOff(IAuthClient_onKickOff_EventArgs kickOff)
    {
        dismissDialog();
    }

    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs requestDetailUserInfo)
    {
    }

    /**
     * A build.prop value wins, and only a missing key is looked up through SystemProperties.get,
     * invoked statically with a null receiver. The result is lowercased, e.g. "V3.0" becomes
     * "v3.0". It is null if both sources fail, and callers use TextUtils.isEmpty, so null and
     * empty both count as missing.
     */
    public static String getLowerCaseProperty(Properties prop, Method m, String propertyName)
    {
        String property = prop.getProperty(propertyName);
        if (property == null)
        {
            // Not in build.prop: ask SystemProperties via reflection
            try
            {
                property = (String) m.invoke(null, propertyName);
            }
            catch (Exception e)
            {
                MLog.errorWithThrowableTag(TAG, "getLowerCaseName: ", e);
            }
        }

        if (property != null)
        {
            property = property.toLowerCase();
        }

        return property;
    }

    @Override
    public void onEventBind()
    {
        super.onEventBind();
        // Created lazily and reused, so each bind after the first goes to the same binder.
        if (eventBinder == null)
        {
            eventBinder = new com.garvato.core.subscribe.OpenPushPermissionPopupDialogV2$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind()
    {
        super.onEventUnBind();
        if (eventBinder != null)
        {
            eventBinder.unBindEvent();
        }
    }

    public EventBinder eventBinder;
}
