/*
 * A lazily created process-wide singleton that holds one Boolean MutableLiveData, starting at
 * false, which observers share and update.
 */
package com.yy.mobile.nearby;

import androidx.lifecycle.MutableLiveData;

public class NearbyLiveData {


    public MutableLiveData<Boolean> liveData;

    public static volatile NearbyLiveData instance = null;

    public static NearbyLiveData getInstance() {
        // Double-checked locking on a volatile field ensures that concurrent first calls build
        // only one instance.
        if (instance == null) {
            synchronized (NearbyLiveData.class) {
                if (instance == null) {
                    instance = new NearbyLiveData();
                }
            }
        }
        return instance;
    }
    public NearbyLiveData() {
        liveData = new MutableLiveData<Boolean>(false);
    }

    public MutableLiveData<Boolean> getLiveData() {
        return liveData;
    }

}
