package com.garvato.core.qos;

public class PerformanceConfigData {
    /**
     * Percent of runs that are sampled. 0 or less samples none, and 100 or more samples all.
     */
    public int mQosPercentage = 0;
}
