package com.baidu.aihome.flutter.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;

/**
 * Base for push configurations that fetches the push ID through TH.tinvoke and caches the first
 * non-empty result. After a successful fetch, later callers get the cached ID at once. A failed
 * fetch reports an empty string and leaves the cache empty, so the next call fetches again.
 * initConfig(appId, appKey, isReleaseVersion) is the protected setup step offered to subclasses.
 */
public abstract class BasePushConfig implements IPushConfig {
    private static final boolean ENABLE_LOG = false;

    private final Context mContext;
    /**
     * One-element array that both holds the cached ID and serves as the lock shared by getPushId
     * and setPushId.
     */
    private final String[] mPushId = new String[1];

    public BasePushConfig(Context context) {
        super();
        // Keeps the application context, not the one passed in, so the config never holds a
        // shorter-lived context.
        mContext = context.getApplicationContext();
    }

    protected void initConfig(String appId, String appKey, boolean isReleaseVersion) {
        TH.setAgreePolicy(mContext, isReleaseVersion);
        TH.init(mContext, appId, appKey, 100028, 100019);
    }

    @Override
    public void supportMultiProcess() {
        // Not support
    }

    @Override
    public void getPushId(final PushCallback pushCall) {
        synchronized (mPushId) {
            if (mPushId[0] != null) {
                pushCall.callback(mPushId[0]);
                // a result has been delivered already; a second reply would fail
                return;
            }

            TH.tinvoke(100019, "getPushUid", new Callback() {
                @Override
                public Object onEnd(Object... o) {
                    // Only the first argument is read and cast; a non-String value there would
                    // throw ClassCastException.
                    String pushId = (String) o[0];
                    // Stored before the callback runs, so code reacting to the ID can already get
                    // it from the cache. setPushId ignores empty IDs.
                    setPushId(pushId);
                    pushCall.callback(pushId);
                    return null;
                }

                @Override
                public Object onError(Object... o) {
                    // Failure replies with an empty string rather than null and caches nothing, so
                    // a later getPushId tries again.
                    pushCall.callback("");
                    return null;
                }
            });
        }
    }

    void setPushId(String pushId) {
        synchronized (mPushId) {
            // Null and empty strings are ignored, so the cache holds either nothing or a non-empty
            // ID.
            if (!TextUtils.isEmpty(pushId)) {
                mPushId[0] = pushId;
            }
        }
    }
}
