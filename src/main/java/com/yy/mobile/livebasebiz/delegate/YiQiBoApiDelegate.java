/*
 * A single shared forwarder for IYiQiBoApi: callers get it from getInstance, and each interface
 * call is passed on to whatever implementation was last stored with setActualInstance. Until an
 * implementation is stored, each call logs a warning through MLog and does nothing else. In that
 * state findPopComponent returns null and consumeBundle returns false. The implementation sits in
 * a volatile field, and every method reads it once into a local before checking it and calling
 * through.
 */
package com.yy.mobile.livebasebiz.delegate;

import android.os.Bundle;

import com.yy.mobile.livebasebiz.api.IYiQiBoApi;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiProtocol;
import com.yy.mobile.ui.basicchanneltemplate.component.IPopupComponent;
import com.yy.mobile.util.log.MLog;

public class YiQiBoApiDelegate implements IYiQiBoApi {
    /**
     * Volatile, so a value set on one thread is seen by reader threads without locking. It is also
     * public, so it can be written directly without going through setActualInstance.
     */
    public volatile IYiQiBoApi actualInstance;
    /**
     * Returns the same delegate on every call; the JVM initializes Holder on its first use, which
     * creates the instance exactly once.
     */
    public static IYiQiBoApi getInstance() {
        return Holder.getInstance();
    }
    public static final class Holder {
        public static final YiQiBoApiDelegate instance = new YiQiBoApiDelegate();
        public static YiQiBoApiDelegate getInstance() {
            return instance;
        }
    }

    /**
     * Synchronized only against other setters: the forwarding methods never lock and rely on the
     * volatile field. Passing null brings back the warn-and-skip behaviour.
     */
    public synchronized void setActualInstance(IYiQiBoApi actualInstance) {
        this.actualInstance = actualInstance;
    }

    @Override
    public void hidePopComponent(Class<? extends IPopupComponent> componentClass) {
        // Reads the field once into a local so a concurrent setActualInstance cannot make it null
        // between the check and the call. Every forwarding method below follows the same pattern.
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","hidePopComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            return;
        }

        instance.hidePopComponent(componentClass);
    }

    /**
     * Private, so no class outside this one can construct a second delegate besides
     * Holder.instance.
     */
    private YiQiBoApiDelegate (){}

    @Override
    public void setLianMaiMode(boolean show) {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","showYiQiBoInviteComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            return;
        }

        instance.setLianMaiMode(show);
    }

    @Override
    public void setLianMaiEnabled(boolean show) {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","showYiQiBoEntryComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            return;
        }

        instance.setLianMaiEnabled(show);
    }

    @Override
    public void updateChannelIds(long uid, long topSid, long subSid) {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","showYiQiBoAcceptComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            return;
        }

        instance.updateChannelIds(uid, topSid, subSid);
    }

    @Override
    public void saveBundleState(Bundle bundle) {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","showYiQiBoAcceptComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            return;
        }

        instance.saveBundleState(bundle);
    }

    @Override
    public void setLianMaiStatus(int type, boolean show) {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","showYiQiBoConnectingComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            return;
        }

        instance.setLianMaiStatus(type, show);
    }

    @Override
    public void updateAnchorInfo(ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo anchorInfo, int type) {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","showYiQiBoConnectingComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            return;
        }

        instance.updateAnchorInfo(anchorInfo, type);
    }

    @Override
    public void updateAnchorInfoWithSwitch(ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo anchorInfo, int type,
                                              boolean show) {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","showYiQiBoConnectingComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            return;
        }

        instance.updateAnchorInfoWithSwitch(anchorInfo, type, show);
    }

    @Override
    public void hideAllPopComponents() {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","hideInviteComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            return;
        }

        instance.hideAllPopComponents();
    }

    @Override
    public IPopupComponent findPopComponent(Class<? extends IPopupComponent> componentClass) {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","findPopComponent called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            // Null here means no implementation was set, but an implementation may also return
            // null, so a caller cannot tell the two cases apart from the result.
            return null;
        }

        return instance.findPopComponent(componentClass);
    }

    @Override
    public boolean consumeBundle(Bundle bundle) {
        IYiQiBoApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==","getIsFromPluginCenterEntry called, Did you forgot inject [IYiQiBoApi] actualInstance?");
            // Reports false, as if the bundle were not consumed, when no implementation is set.
            return false;
        }

        return instance.consumeBundle(bundle);
    }

}
