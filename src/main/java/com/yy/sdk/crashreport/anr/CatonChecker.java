package com.yy.sdk.crashreport.anr;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Lazily created singleton that owns the StackSampler for the main looper thread.
 */
public class CatonChecker {
    public final static String TAG = "CatonChecker";
    public static CatonChecker s_INS = null;
    /**
     * Caton info sample period
     */
    public final static long DEFAULT_SAMPLE_INTERVAL = 1000L;

    /**
     * @brief To get the caton instance
     * @return CatonChecker
     */
    public synchronized static CatonChecker getIns() {
        if (s_INS == null) {
            s_INS = new CatonChecker();
        }
        return s_INS;
    }

    /**
     * app anr listener
     */
    public interface ANRListener {
        /**
         * @brief listen callback when occur a new main thread caton info
         * @param info caton info
         */
        void onAppAnr(final String info);
    }


    /**
     * stack sampler
     */
    public StackSampler mStackSampler;
    public Object mStackSamplerLock = new Object();

    /**
     * started or not
     */
    public boolean mMonitorStarted = false;


    public CatonChecker() {
        Log.i(TAG, "caton init, use " + BuildConfig.VERSION_NAME);
    }

    /**
     * get original stack entries
     *
     * @param startTime start time, ms
     * @param endTime   end time, ms
     * @return empty list if no stack entry around the appointed time
     */
    public ArrayList<String> getOriStackEntries(final long startTime, final long endTime) {
        // Only samples with times strictly between the bounds are returned, each as plain "at ..."
        // lines.
        return getStackSampler().getOriStackEntries(startTime, endTime);
    }

    /**
     * get stack sampler
     *
     * @return StackSampler
     */
    public StackSampler getStackSampler() {
        // The sampler is created once under mStackSamplerLock. The outer check skips the lock on
        // later calls.
        if (null == mStackSampler) {
            synchronized (mStackSamplerLock) {
                if (null == mStackSampler) {
                    // This always samples the main thread, whichever thread first asks for the
                    // sampler.
                    Thread t = Looper.getMainLooper().getThread();
                    mStackSampler = new StackSampler(t, DEFAULT_SAMPLE_INTERVAL);
                }
            }
        }
        return mStackSampler;
    }

    /**
     * Same time filter as getOriStackEntries, but each entry is wrapped in a traces-style header
     * and footer.
     */
    public ArrayList<String> getThreadStackEntries(final long startTime, final long endTime) {
        return getStackSampler().getThreadStackEntries(startTime, endTime);
    }


    /**
     * settings modify
     *
     * @param sampleInterval sampler triggered interval
     */
    public void setSampleInterval(final long sampleInterval) {
        getStackSampler().setInterval(sampleInterval);
    }

    /**
     * start caton checker
     *
     * @param sampleInterval sampler triggered interval
     */
    public synchronized void start(final long sampleInterval) {
        // Only the first call takes effect. Later intervals are ignored here, so use
        // setSampleInterval to change the interval afterwards.
        if (mMonitorStarted) {
            return;
        }
        mMonitorStarted = true;
        getStackSampler().setInterval(sampleInterval);

        getStackSampler().start();
    }
}
