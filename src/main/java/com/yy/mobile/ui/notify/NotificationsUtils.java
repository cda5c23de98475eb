/*
 * Helpers for the system notification area. They check whether notifications are enabled for the
 * whole app or for one channel, open the system settings page, and find the text colour of a
 * notification title. To find that colour, the code builds a throwaway notification whose title is
 * dummyTitle, inflates its layout, and reads the colour of the title view. If it finds no title
 * view, it looks for the view showing the dummy text, or for the largest text. isColorVisible then
 * compares that colour with black using RGB distance against COLOR_DISTANCE_THRESHOLD.
 * cachedTextColor is static state written during the view walk and read back afterwards.
 */
package com.yy.mobile.ui.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.notification.INotificationCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏的一些工具类
 */
public class NotificationsUtils {
    public static final String TAG = "NotificationsUtils";

    /**
     * getNotificationEnabledState only returns DISABLED or ENABLED. STATE_UNSET is not produced in
     * this class.
     */
    public static final int STATE_DISABLED = 0; //关闭
    public static final int STATE_ENABLED = 1;  //打开
    public static final int STATE_UNSET = 2;    //未知

    public static final String CHECK_OP_METHOD = "checkOpNoThrow";
    public static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    /**
     * A marker text. It is set as both the title and the content of the throwaway notification, so
     * the view that shows it can be found again.
     */
    public static String dummyTitle = "DUMMY_TITLE";

    /**
     * Set by the view-walk callback in getRemoteTitleColor. If no view matches, that method
     * returns whatever value is left from an earlier call, or 0 before any match.
     */
    public static int cachedTextColor;

    public static String getDummyTitle() {
        return dummyTitle;
    }

    /**
     * Callback for walkViews. It is called once for each view in the tree.
     */
    static interface Filter {
        void visit(View view);
    }

    /**
     * 判断通知栏是否开启
     */
    public static boolean areAppNotificationsEnabled() {
        // Uses the application context from BasicConfig, so callers need not pass a context.
        return NotificationManagerCompat.from(BasicConfig.getInstance().getAppContext()).areNotificationsEnabled();
    }

    /**
     * Builds a platform notification and turns its RemoteViews into real views, so that the title
     * colour can be read. It returns black if there are no views or if any step throws.
     */
    public static int getRemoteTitleColor(final Context context) {
        try {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentTitle(dummyTitle);
            builder.setContentText(dummyTitle);
            RemoteViews remoteView = null;
            // On N and later the content view comes from the builder. Between Jelly Bean and N it
            // is read from a built notification. Below that, remoteView stays null and the result
            // is black.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                remoteView = builder.createContentView();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Notification notification = builder.build();
                remoteView = notification.contentView;
            }
            if (remoteView == null) {
                return Color.BLACK;
            }
            FrameLayout frameLayout = new FrameLayout(context);
            // apply inflates the RemoteViews into a real view tree. The FrameLayout is only passed
            // as the parent for the inflation.
            View viewRoot = remoteView.apply(context, frameLayout);
            final ViewGroup viewRootGroup = (ViewGroup) viewRoot;
            TextView titleView = viewRootGroup.findViewById(android.R.id.title);
            if (titleView == null) {
                // Both the title and the text show dummyTitle, so every matching TextView
                // overwrites the cache. The one visited last in depth-first order wins.
                walkViews(viewRootGroup, new Filter() {
                    @Override
                    public void visit(View view) {
                        if (view instanceof TextView) {
                            TextView tv = (TextView) view;
                            if (getDummyTitle().equals(tv.getText().toString())) {
                                setCachedTextColor(tv.getCurrentTextColor());
                            }
                        }
                    }
                });
                return cachedTextColor;
            } else {
                return titleView.getCurrentTextColor();
            }
        } catch (Throwable th) {
            MLog.errorWithThrowable(TAG, th);
        }
        return Color.BLACK;
    }


    /**
     * 获得notification title的文字颜色
     */
    public static int getTitleColor(Context context) {
        // Stays 0 if the chosen helper throws. Note that 0 is transparent black.
        int color = 0;
        try {
            // An Activity context uses the compat builder and normal inflation. Any other context
            // goes through RemoteViews.
            if (context instanceof Activity) {
                color = getCompatTitleColor(context);
            } else {
                color = getRemoteTitleColor(context);
            }
        } catch (Throwable th) {
            MLog.errorWithThrowable(TAG, th);
        }
        return color;
    }


    /**
     * 通知title的颜色是否与黑色有明显区别
     */
    public static boolean isColorVisible(Context context) {
        // Example: a white title at (255,255,255) is about 441.7 from black, which is not similar,
        // so this returns true. A grey title at (100,100,100) is about 173.2 from black, below
        // 180, so this returns false.
        boolean isColorVisible = false;
        try {
            int curColor = getTitleColor(context);
            if (!isColorSimilar(Color.BLACK, curColor)) {
                isColorVisible = true;
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return isColorVisible;
    }


    /**
     * 通知栏是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        return getNotificationEnabledState(context) == STATE_ENABLED;
    }

    /**
     * 获取通知栏权限状态
     */
    public static int getNotificationEnabledState(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        final boolean isEnable = manager.areNotificationsEnabled();
        return isEnable ? STATE_ENABLED : STATE_DISABLED;
    }

    /**
     * 打开通知栏设置
     */
    public static void openNotificationSettings(Context context) {
        try {
            // First tries the app's notification settings page. The package and uid are passed
            // under several extra keys.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 上面的方法失败时打开应用详情设置页面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * The largest possible RGB distance is sqrt(3 × 255²), about 441.7. Colours closer than 180
     * count as similar.
     */
    public static final double COLOR_DISTANCE_THRESHOLD = 180d;

    public static boolean isColorSimilar(int color1, int color2) {
        // Both colours are made fully opaque. The distance below uses only the red, green and blue
        // parts.
        color1 |= (0xff << 24);
        color2 |= (0xff << 24);
        double distance = 0;
        try {
            distance = Math.sqrt((Color.red(color1) - Color.red(color2)) * (Color.red(color1) - Color.red(color2)) + (Color.green(color1) - Color.green(color2)) * (Color.green(color1) - Color.green(color2)) + (Color.blue(color1) - Color.blue(color2)) * (Color.blue(color1) - Color.blue(color2)));
        } catch (Throwable th) {
            MLog.errorWithThrowable(TAG, th);
        }
        // If the distance calculation threw, distance stays 0, so the colours count as similar.
        return distance < COLOR_DISTANCE_THRESHOLD;
    }


    /**
     * Inflates the layout id of an empty compat notification. If it has no title view, the largest
     * text size wins. The comparison is strict, so on a tie the first such view is kept.
     */
    public static int getCompatTitleColor(Context context) {
        int black = Color.BLACK;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.build();
        if (notification == null || notification.contentView == null) {
            return black;
        }
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(notification.contentView.getLayoutId(), null);
        TextView title = rootView.findViewById(android.R.id.title);
        if (title == null) {
            final List<TextView> viewGroups = new ArrayList<TextView>();
            walkViews(rootView, new Filter() {
                @Override
                public void visit(View view) {
                    if (view instanceof TextView) {
                        viewGroups.add((TextView)view);
                    }
                }
            });
            int which = 0;
            // Starts below any real text size, so the first TextView always replaces it. If there
            // are no TextViews, the get below throws, and getTitleColor returns 0.
            float maxSize = (float) Integer.MIN_VALUE;
            for (int i=0,size=viewGroups.size();i<size;i++) {
                float current = viewGroups.get(i).getTextSize();
                if (current > maxSize) {
                    maxSize = current;
                    which = i;
                }
            }
            viewGroups.get(which).setText(dummyTitle);
            return viewGroups.get(which).getCurrentTextColor();
        } else {
            return title.getCurrentTextColor();
        }
    }

    //通过id API 26以上
    public static boolean isChannelEnabled(String channelId) {
        // On API 26 and later, a channel that exists counts as enabled unless its importance is
        // IMPORTANCE_NONE. If the channel is missing, or the API is older, the app-wide setting
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = BasicConfig.getInstance().getAppContext();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                if (channel != null) {
                    int importance = channel.getImportance();
                    return importance != NotificationManager.IMPORTANCE_NONE;
                }
            }
        }
        return areAppNotificationsEnabled();
    }

    public static void clearNotifications(Context context) {
        // Does nothing if no INotificationCore is registered. Otherwise it calls init on the core
        // with the given context.
        INotificationCore core = DartsApi.getDartsNullable(INotificationCore.class);
        if (core != null) core.init(context);
    }

    /**
     * Returns the stored value as well as saving it in the static field.
     */
    public static int setCachedTextColor(int col) {
        cachedTextColor = col;
        return cachedTextColor;
    }

    /**
     * Visits each view before its children, depth first. A null view or a null filter does
     * nothing.
     */
    public static void walkViews(View view, Filter filter) {
        if (view != null && filter != null) {
            filter.visit(view);
            if (view instanceof ViewGroup) {
                int childCount = ((ViewGroup)view).getChildCount();
                for (int i=0;i<childCount;i++) {
                    walkViews(((ViewGroup)view).getChildAt(i), filter);
                }
            }
        }
    }

}
