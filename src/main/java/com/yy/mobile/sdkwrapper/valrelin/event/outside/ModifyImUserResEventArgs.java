/*
 * Result of a user-info change, kept in final fields: a result code to compare against the CODE_
 * constants, an expiry time string, int-keyed logo bytes and a message. getRemainingLimitTime
 * reads expireTime against the current clock and turns the gap into a short Chinese duration
 * label.
 */
package com.yy.mobile.sdkwrapper.valrelin.event.outside;

import android.util.SparseArray;

import com.yy.mobile.util.log.MLog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ModifyImUserResEventArgs {

    /**
     * Result codes that resultCode is compared against; their meanings are written beside each
     * one.
     */
    public static final int CODE_2 = 0x2;     // 账号信息不合法
    public static final int CODE_3 = 0x3;     // 尚未续费不能修改
    public static final int CODE_5 = 0x5;     // 系统繁忙
    public static final int CODE_8 = 0x8;     // 数据验证不通过，修改无效。
    public static final int CODE_9 = 0x9;     // 修改无效。
    public static final int CODE_10 = 0x0a;   // 该昵称已被占用
    public static final int CODE_54 = 0x36;   // 密码明文错误
    public static final int CODE_56 = 0x38;   // 超过每月免费改名次数上限且已续费
    public static final int CODE_81 = 0x51;   // 因为包含敏感词汇被拒绝

    public final int resultCode;
    public final String expireTime;
    /**
     * The constructor stores this SparseArray reference without checking or copying it, so it may
     * be null.
     */
    public final SparseArray<byte[]> logos;
    public final String message;

    public ModifyImUserResEventArgs(int resultCode, String expireTime, SparseArray<byte[]> logos, String message) {
        this.resultCode = resultCode;
        this.expireTime = expireTime;
        this.logos = logos;
        this.message = message;
    }


    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public SparseArray<byte[]> getLogos() {
        return logos;
    }

    /**
     * Parses expireTime as yyyy-MM-dd HH:mm:ss in the device locale and subtracts now. A time
     * already passed falls back to 24小时. Up to one hour left gives whole minutes rounded down, so
     * 30 seconds gives 0分钟. Beyond that it gives whole hours plus one: 90 minutes left gives 1 + 1
     * = 2小时, and exactly 2 hours gives 3小时.
     */
    public String getRemainingLimitTime() {
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            long milliseconds = df.parse(expireTime).getTime() - System.currentTimeMillis();
            if (milliseconds <= 0) {
                return "24小时";
            } else if (milliseconds <= 3600 * 1000) {
                return (milliseconds / (1000 * 60)) + "分钟";
            } else {
                long hours = (milliseconds / (1000 * 60 * 60)) + 1;
                return hours + "小时";
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag("ModifyImUserResEventArgs", "getRemainingLimitTime error", e);
            return "24小时";
        }


    }
}
