/*
 * A lazily created, process-wide object that holds shared notification state in public fields.
 * This state is two message id constants, three atomic limits, mode and state ints, paired enable
 * and ready flags, a timestamp, and a map from Int64 keys to NotifyInfo.
 */
package com.yy.mobile.ui.notify;

import com.yy.mobile.yyprotocol.core.Int64;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseReceiver {

    public static BaseReceiver instance;

    /**
     * Synchronized, so concurrent first calls create only one instance. Later calls return the
     * cached one.
     */
    public static synchronized BaseReceiver getInstance() {
        if (null != instance) return instance;
        instance = new BaseReceiver();
        return instance;
    }

    public static final int MSG_ID_FIRST = 1000010;
    /**
     * Always one above MSG_ID_FIRST, so it is 1000011.
     */
    public static final int MSG_ID_SECOND = MSG_ID_FIRST + 1;

    /**
     * The atomics let the limits be read and changed across threads without locking. Their
     * starting values are 2000, 1000 and 100.
     */
    public AtomicInteger bigLimit = new AtomicInteger(2000);
    public AtomicInteger midLimit = new AtomicInteger(1000);
    public AtomicInteger smallLimit = new AtomicInteger(100);

    public static final String clearImMsgAction = "com.duowan.mobile.CLEAR_IM_MSG";

    public int displayMode = 1;
    public int state = 0;

    public boolean enabledA= false;
    public boolean enabledB= false;
    public HashMap<Int64,NotifyInfo> notifyInfos = new HashMap<>();

    public boolean readyA = false;
    public boolean readyB = false;
    public long lastTime = 0;

}
