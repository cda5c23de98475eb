/*
 * Starts activities with transition animations. Most methods fetch an IActAnimOptionCore from
 * DartsApi, take one of its option presets and pass that preset's bundle to ActivityCompat, while
 * the push-up variant builds a custom animation from a local resource. Only the launch call sits
 * inside the try, and the catch logs any Throwable with a message about oversized parcel data
 * instead of rethrowing. The preset lookup runs before the try, so it is not guarded.
 */
package com.yy.mobile.baseapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.IActAnimOptionCore;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class NavigationUtils {
    public static final String TAG = "NavigationUtils";

    /**
     * The context must be an Activity; the cast runs inside the try, so a non-Activity context is
     * logged rather than thrown.
     */
    public static void startActivityForResultWithAnim(Context context, Intent intent, int requestCode) {
        IActAnimOptionCore actAnimOptionCore = DartsApi.getDartsNullable(IActAnimOptionCore.class);
        ActivityOptionsCompat activityOptionsCompat = actAnimOptionCore.getSlideOptions(context);

        try {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "[kaede][start activity exception] parcel data too large!", e);
        }
    }

    public static void startActivityWithSlideAnim(Context context, Intent intent) {
        IActAnimOptionCore actAnimOptionCore = DartsApi.getDartsNullable(IActAnimOptionCore.class);
        // Takes the core's fade preset, while the default and for-result methods take the slide
        // preset.
        ActivityOptionsCompat activityOptionsCompat = actAnimOptionCore.getFadeOptions(context);

        try {
            ActivityCompat.startActivity(context, intent, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "[kaede][start activity exception] parcel data too large!", e);
        }
    }

    public static void startActivityWithPushUpAnim(Context context, Intent intent) {
        // The enter animation is the push-up resource, and 0 means no exit animation for the
        // current screen; this variant needs no DartsApi service.
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.anim_activity_push_up, 0);

        try {
            ActivityCompat.startActivity(context, intent, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "[kaede][start activity exception] parcel data too large!", e);
        }
    }

    public static void startActivityWithDefaultAnim(Context context, Intent intent) {
        IActAnimOptionCore actAnimOptionCore = DartsApi.getDartsNullable(IActAnimOptionCore.class);
        // Uses the same slide preset as the for-result variant, but accepts any Context because
        // nothing is cast.
        ActivityOptionsCompat activityOptionsCompat = actAnimOptionCore.getSlideOptions(context);

        try {
            ActivityCompat.startActivity(context, intent, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "[kaede][start activity exception] parcel data too large!", e);
        }
    }

    public static void startActivityWithFadeAnim(Context context, Intent intent) {
        IActAnimOptionCore actAnimOptionCore = DartsApi.getDartsNullable(IActAnimOptionCore.class);
        // Takes the core's exit preset.
        ActivityOptionsCompat activityOptionsCompat = actAnimOptionCore.getExitOptions(context);

        try {
            ActivityCompat.startActivity(context, intent, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "[kaede][start activity exception] parcel data too large!", e);
        }
    }

    public static void startActivityWithCoreAnim(Context context, Intent intent) {
        IActAnimOptionCore actAnimOptionCore = DartsApi.getDartsNullable(IActAnimOptionCore.class);
        // Takes the core's enter preset, the same one startActivitiesWithCoreAnim uses.
        ActivityOptionsCompat activityOptionsCompat = actAnimOptionCore.getEnterOptions(context);

        try {
            ActivityCompat.startActivity(context, intent, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "[kaede][start activity exception] parcel data too large!", e);
        }
    }

    public static void startActivitiesWithCoreAnim(Context context, Intent[] intents) {
        IActAnimOptionCore actAnimOptionCore = DartsApi.getDartsNullable(IActAnimOptionCore.class);
        ActivityOptionsCompat activityOptionsCompat = actAnimOptionCore.getEnterOptions(context);

        try {
            // The intents are launched together with the same options bundle; a failure anywhere
            // in the launch is logged by the catch below.
            ActivityCompat.startActivities(context, intents, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "[kaede][start activity exception] parcel data too large!", e);
        }
    }
}
