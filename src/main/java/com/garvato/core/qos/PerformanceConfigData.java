package com.garvato.core.qos;

/**
 * Values of the "PerformanceConfig" entry (bss code mobyy-base). Defaults match the switches'
 * own defaults in PerformanceMonitorSwitchController, so a missing entry changes nothing.
 */
public class PerformanceConfigData {
    /**
     * Percent of runs that are sampled. 0 or less samples none, and 100 or more samples all.
     */
    public int mQosPercentage = 0;

    public boolean mPerformanceTotalSwitch = false;
    public boolean mAutoRecycleDrawableSwitch = true;
    public boolean mANRSwitch = false;
    public boolean mANRAllStackSwitch = false;
    public boolean mWebActivityProcess = false;
    public boolean mUncatchMonitor = true;
    public boolean mThreadsSwitch = false;
    public boolean mHomePagePreload = true;
    /** Negative means "keep the stored index". */
    public int mHomePagePreloadIndex = -1;
    public int mLogLevel = -1;
    public boolean mImageLoadOrigin = false;
    public boolean mBigImageAutoRecycle = true;
    public boolean mRecycleImageViewOn = true;
    public int mBigImageAutoRecycleSizeMultiplier = 5;
    /** Raw collect settings handed to PerfCollecter.updateConfig; null when not configured. */
    public String mPerfCollectConfig;
}
