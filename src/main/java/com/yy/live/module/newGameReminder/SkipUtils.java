/*
 * Handles reminder click navigation and per-tid bookkeeping in a private SharedPreferences file.
 * That file holds two kinds of keys. The tid as a string maps to a boolean that is set once the
 * reminder is clicked. The current date followed by the tid maps to an int count of displays on
 * that day.
 */
package com.yy.live.module.newGameReminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.entlive.events.WebOpenFullScreenWebComponentEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NewGameReminderInfo;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.log.MLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SkipUtils {

    public static final String TAG = "SkipUtils";

    public static final String PREF_NAME = "SkipUtils_SP";

    /**
     * Created during static initialization, so the BasicConfig application context must be set
     * before this class is first used.
     */
    public static final SharedPreferences prefs = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREF_NAME, Context.MODE_PRIVATE);

    /**
     * 点击跳转控制 1. 应用内跳转 2.游戏web页 3.游戏半屏页
     */
    public static void onSkipClick(NewGameReminderInfo newGameReminderInfo) {
        if(newGameReminderInfo == null) {
            MLog.error(TAG, "[onSkipClick] newGameReminderInfo is null");
            return;
        }
        MLog.info(TAG, "[onSkipClick] skipType = " + newGameReminderInfo.skipFlag +
                " androidSkipUrl = " + newGameReminderInfo.androidSkipUrl +
                " skipUrl = " + newGameReminderInfo.skipUrl);

        // Flag 1 routes to androidSkipUrl, 2 posts a full-screen web event for skipUrl, and 3
        // routes to a half window with skipUrl encoded. Other values do nothing. Exceptions are
        // caught so the clicked flag below is still written.
        try {
            switch (newGameReminderInfo.skipFlag) {
                case 1:
                    ARouter.getInstance().build(Uri.parse(newGameReminderInfo.androidSkipUrl)).navigation();
                    break;
                case 2:
                    WebOpenFullScreenWebComponentEventArgs click = new WebOpenFullScreenWebComponentEventArgs(newGameReminderInfo.skipUrl,
                            true);
                    RxBus.getDefault().post(click);
                    break;
                case 3:
                    ARouter.getInstance().build(Uri.parse("garvato://HalfWindow/" +
                            "openHalfWindow?actUrl=" +
                            Uri.encode(newGameReminderInfo.skipUrl))).navigation();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The clicked flag is stored even for an unknown flag or failed navigation, and commit
        // writes it synchronously.
        prefs.edit().putBoolean(String.valueOf(newGameReminderInfo.tid), true).commit();

        MLog.info(TAG, "[onSkipClick] over");
    }

    public static String buildDailyKey(int tid) {
        // The key is the formatted local date followed by the tid digits, so every count starts
        // again from 0 when the date changes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String currentDate = dateFormat.format(new Date(System.currentTimeMillis()));
        return currentDate + tid;
    }

    public static boolean hasSkipped(int tid) {
        return prefs.getBoolean(String.valueOf(tid), false);
    }

    public static boolean isDailyLimitReached(int dailyLimit, int tid) {
        String key = buildDailyKey(tid);
        int count = prefs.getInt(key, 0);
        // A limit of 0 means unlimited. With a limit of 2, a count of 2 returns true and a count
        // of 1 returns false.
        return dailyLimit != 0 && count >= dailyLimit;
    }

    public static void incrementDailyCount(int tid) {
        String key = buildDailyKey(tid);
        int count = prefs.getInt(key, 0);
        // The read and the write are separate steps; commit persists the new value synchronously
        // before returning.
        prefs.edit().putInt(key, count + 1).commit();
    }
}
