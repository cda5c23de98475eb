/*
 * Caches an integer A/B test value read from a remote layer config and publishes each update
 * through a BehaviorSubject, so a late subscriber still gets the latest value. init binds to login
 * events, and every login success forces a refetch. getAbTestValue fetches only while nothing is
 * cached and returns whatever is cached at that moment, or -1 if nothing is. Missing config and
 * missing keys are also stored as -1, so -1 means both "no value yet" and "no experiment value".
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.abtest;

import com.duowan.mobile.main.kinds.Kinds;
import com.yy.abtest.IGetLayerConfigCallback;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.util.log.MLog;

import io.reactivex.subjects.BehaviorSubject;

import org.json.JSONObject;

public class IpV6AbTest implements EventCompat {
    public static final String TAG = "IpV6AbTest";
    // ipv6实验
    private static final String abTest741Ipv6VideoKey = "android_741_ipv6_video";

    public BehaviorSubject<Integer> mAbValueBehaviorSubject = BehaviorSubject.create();
    public Integer mAbTestValue;

    public EventBinder mEventBinder;

    private void fetchValue(boolean force) {
        // Without force, a fetch starts only while no value is cached; mAbTestValue stays null
        // until the callback runs, so each call before then starts another request.
        if (force || mAbTestValue == null) {
            MLog.infoTagged(TAG, "fetchValue called, force: %b, mAbTestValue: %s", force, mAbTestValue);
            Kinds.getLayerConfig(abTest741Ipv6VideoKey, new IGetLayerConfigCallback() {
                @Override
                public void onCallback(JSONObject json, int requestCode) {
                    MLog.infoTagged(TAG, "android_741_ipv6_video fetch value: %s", json);
                    if (json != null) {
                        // Missing config or a missing "action" key both map to -1: {} gives -1,
                        // {"action":1} gives 1.
                        updateAbTestValue(json.optInt("action", -1));
                    } else {
                        updateAbTestValue(-1);
                    }
                }
            }, 1000L);
        }
    }

    private static class Holder {
        public static final IpV6AbTest INSTANCE = new IpV6AbTest();
    }

    public static IpV6AbTest getInstance() {
        return Holder.INSTANCE;
    }

    private IpV6AbTest() {
    }

    private void updateAbTestValue(Integer value) {
        MLog.infoTagged(TAG, "updateAbTestValue from %s to %s", mAbTestValue, value);
        mAbTestValue = value;
        // The field is assigned before onNext, so subscribers and getAbTestValue see the same
        // value.
        mAbValueBehaviorSubject.onNext(value);
    }

    public int getAbTestValue() {
        fetchValue(false);
        MLog.infoTagged(TAG, "getAbTestValue called: %s", mAbTestValue);
        // Null means no fetch has completed yet.
        return mAbTestValue == null ? -1 : mAbTestValue;
    }

    public BehaviorSubject<Integer> getAbValueBehaviorSubject() {
        return mAbValueBehaviorSubject;
    }

    public void init() {
        MLog.info(TAG, "init called");
        // Must run before a login for onLoginSuccess to be called for it.
        onEventBind();
    }

    public void onLoginSuccess(IAuthClient_onLoginSucceed_EventArgs event) {
        MLog.infoTagged(TAG, "onLoginSuccess, fetch ipv6 abtest, event:%s", event);
        fetchValue(true);
    }

    @Override
    public void onEventBind() {
        // The binder is reused across rebinds; its own flag stops a second bindEvent from
        // subscribing twice.
        if (mEventBinder == null) {
            mEventBinder = new IpV6AbTest$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
