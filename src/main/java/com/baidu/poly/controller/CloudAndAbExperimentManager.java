/*
 * Holds a process-wide singleton with two string maps, one for cloud-control switches and one for
 * A/B experiment values. The add methods fill the maps and the get methods read them. Each map is
 * created lazily on its first add. Reads made before any add, or for an absent key, return an
 * empty string instead of null; callers such as LoginIntercept rely on this when they parse a
 * flag.
 */
package com.baidu.poly.controller;

import android.util.ArrayMap;

/**
 * 云控制 和 AB 实验管理器
 */
public class CloudAndAbExperimentManager {

    private static volatile CloudAndAbExperimentManager instance;
    private volatile ArrayMap<String, String> mCloudControlMap;
    private volatile ArrayMap<String, String> mABExperimentMap;

    /**
     * Double-checked locking: the volatile instance field makes the object built inside the
     * synchronized block visible to threads that skip the lock.
     */
    public static CloudAndAbExperimentManager getInstance() {
        if (instance == null) {
            synchronized (CloudAndAbExperimentManager.class) {
                if (instance == null) {
                    instance = new CloudAndAbExperimentManager();
                }
            }
        }
        return instance;
    }

    private CloudAndAbExperimentManager() {
    }

    public String getCloudControlResult(String key) {
        if (null == mCloudControlMap || !mCloudControlMap.containsKey(key)) {
            return "";
        }
        // A key stored with a null value passes containsKey and returns null here, not the empty
        // string.
        return mCloudControlMap.get(key);
    }

    public String getAbExperimentResult(String key) {
        if (null == mABExperimentMap || !mABExperimentMap.containsKey(key)) {
            return "";
        }
        return mABExperimentMap.get(key);
    }

    /**
     * A later put with the same key overwrites the earlier value.
     */
    public void addCloudControl(String key, String value) {
        if (null == mCloudControlMap) {
            mCloudControlMap = new ArrayMap<>();
        }
        mCloudControlMap.put(key, value);
    }

    public void addAbExperiment(String key, String value) {
        if (null == mABExperimentMap) {
            mABExperimentMap = new ArrayMap<>();
        }
        mABExperimentMap.put(key, value);
    }
}
