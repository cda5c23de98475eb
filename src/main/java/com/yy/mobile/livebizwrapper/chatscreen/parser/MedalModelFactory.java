/*
 * Maps an integer parser type to a medal model class and lazily creates one shared instance per
 * type. Classes are registered first. getModel later returns the cached instance, building it on
 * first use, or null when the type is unknown or cannot be instantiated.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import com.yy.mobile.livebizwrapper.bulletscreen.model.BaseMedalModel;
import com.yy.mobile.util.log.MLog;

import java.util.concurrent.ConcurrentHashMap;

public class MedalModelFactory {
    public static final String TAG = "MedalModelFactory";
    public ConcurrentHashMap<Integer, Class<? extends BaseMedalModel>> modelClasses = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Integer, BaseMedalModel> modelInstances = new ConcurrentHashMap<>();

    public void registerModelClass(Integer num, Class<? extends BaseMedalModel> cls) {
        // The first registration for a key wins. Later calls with the same key are ignored rather
        // than overwriting it.
        if (!this.modelClasses.containsKey(num)) {
            this.modelClasses.put(num, cls);
        }
    }

    public BaseMedalModel getModel(Integer num) {
        if (this.modelClasses == null) {
            MLog.error(TAG, "mModelRegisterList == null ");
            return null;
        }
        try {
            Class<? extends BaseMedalModel> cls = this.modelClasses.get(num);
            if (cls == null) {
                MLog.error(TAG, new StringBuilder().append("No registerMedalModelClass for: ").append(num).toString());
                return null;
            } else if (this.modelInstances.get(num) == null) {
                synchronized (MedalModelFactory.class) {
                    BaseMedalModel model = this.modelInstances.get(num);
                    if (model == null) {
                        // newInstance needs an accessible no-argument constructor. Any failure is
                        // caught below and returns null instead of propagating.
                        model = cls.newInstance();
                        this.modelInstances.put(num, model);
                    }
                    return model;
                }
            } else {
                return this.modelInstances.get(num);
            }
        } catch (Throwable throwable) {
            MLog.error(TAG, "getSpannableModelInstance error == " + throwable);
            return null;
        }
    }
}
