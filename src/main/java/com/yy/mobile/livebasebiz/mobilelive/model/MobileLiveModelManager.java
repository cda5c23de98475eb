/*
 * A process-wide singleton holds the current IMobileLiveModel and forwards queries and events to
 * it. Each forwarding method copies the field into a local first, so one read serves both the null
 * check and the call. With no model set, notify calls do nothing, getModelType returns -1 and
 * isActive returns false. setModel replaces the reference without destroying the previous model.
 */
package com.yy.mobile.livebasebiz.mobilelive.model;

import com.yy.mobile.livebasebiz.mobilelive.IMobileLiveModel;
import com.yy.mobile.util.log.MLog;

public class MobileLiveModelManager {
    public static final String TAG = "MobileLiveModelManager";
    public IMobileLiveModel model;
    public static MobileLiveModelManager instance = null;

    /**
     * Lazily creates the instance on first call; the class lock is only taken while instance is
     * still null, and the second check keeps two racing threads from both creating one.
     */
    public static MobileLiveModelManager getInstance() {
        if (instance == null) {
            synchronized (MobileLiveModelManager.class) {
                if (instance == null) {
                    instance = new MobileLiveModelManager();
                }
            }
        }
        return instance;
    }

    public void setModel(IMobileLiveModel model) {
        this.model = model;
    }

    /**
     * Calls the model's destory and then clears the field, so later forwarding calls are no-ops
     * until setModel is called again.
     */
    public void destroy() {
        MLog.info(TAG, "destory");
        if (model != null) {
            MLog.info(TAG, "destory" + model.toString());
            model.destory();
            model = null;
        }
    }

    public IMobileLiveModel getModel() {
        return model;
    }

    public int getModelType() {
        IMobileLiveModel model = this.model;
        if (model != null) {
            return model.getLiveMode();
        } else {
            return -1;
        }
    }

    public void notifyEvent(int eventType, String reason) {
        IMobileLiveModel model = this.model;
        if (model != null) {
            model.setLiveModeWithReason(eventType, reason);
        }
    }

    public void notifyState(int state) {
        IMobileLiveModel model = this.model;
        if (model != null) {
            model.setLiveMode(state);
        }
    }

    public boolean isActive() {
        IMobileLiveModel model = this.model;
        if (model != null) {
            return model.isLiveRunning();
        } else {
            return false;
        }
    }
}
