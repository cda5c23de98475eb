/*
 * Wraps the AuthSDK login module behind IAthAuthLogin. Password hashing and the login check
 * forward directly. watch and revoke translate between the caller's IAthAuthWatcher and an AuthSDK
 * IAuthWatcher. watcherMap holds that pairing, so revoke can find the exact adapter instance that
 * watch registered.
 */
package tv.athena.live.signalimpl.login;

import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.IAuthWatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.athena.live.signalapi.entity.AthAuthProtoEvent;
import tv.athena.live.signalapi.login.IAthAuthLogin;
import tv.athena.live.signalapi.utils.AthLogUtil;
import tv.athena.live.signalapi.watcher.IAthAuthWatcher;
import tv.athena.live.signalimpl.utils.ProtoEventConverter;

/**
 * 对UDB登录的包装。
 */
public class AthAuthLoginImpl implements IAthAuthLogin {

    public static final String TAG = "AthAuthLoginImpl";

    // 记录订阅关系，用于取消订阅时的使用,k IAthAuthWatcher, v IAuthWatcher
    public Map<IAthAuthWatcher, IAuthWatcher> watcherMap = new ConcurrentHashMap<>();

    @Override
    public byte[] getPasswdSha1(String password) {
        return AuthSDK.getLogin().getPasswdSha1(password);
    }

    /**
     * Treats the user as logged in when either the real uid or the anonymous uid is non-zero. For
     * example, realUid 0 with anonyUid 12345 returns true; only both being 0 returns false.
     */
    @Override
    public boolean hasAuthLogined() {

        long realuid = AuthSDK.getRealUid();
        long anonyuid = AuthSDK.getAnonyUid();

        boolean loginFlag = realuid != 0 || anonyuid != 0;
        AthLogUtil.INSTANCE.info(TAG, "realUid:" + realuid + ", anonyUid:" + anonyuid + ", hasAuthLogined:" + loginFlag);

        return loginFlag;
    }

    /**
     * Null keys are ignored. The mapping is removed before AuthSDK revoke is called, so a later
     * watch with the same key builds a fresh adapter.
     */
    @Override
    public void revoke(IAthAuthWatcher key) {

        if (key == null) {
            AthLogUtil.INSTANCE.info(TAG, "revoke null key");
            return;
        }
        IAuthWatcher iAuthWatcher = watcherMap.remove(key);
        AthLogUtil.INSTANCE.info(TAG, "revoke key:" + key + ", iAuthWatcher:" + iAuthWatcher);

        AuthSDK.getLogin().revoke(iAuthWatcher);
    }

    @Override
    public void watch(final IAthAuthWatcher key) {

        if (key == null) {
            AthLogUtil.INSTANCE.info(TAG, "watch null key");
            return;
        }

        // A key already in the map reuses its existing adapter and calls AuthSDK watch with it
        // again. No second adapter is created for the same key.
        IAuthWatcher iAuthWatcher = watcherMap.get(key);
        if (iAuthWatcher != null) {
            // 已经订阅
            AthLogUtil.INSTANCE.info(TAG, "watch dup key:" + key + ",current IAuthWatcher:" + iAuthWatcher);
            AuthSDK.getLogin().watch(iAuthWatcher);

            return;
        }

        // 重新订阅
        iAuthWatcher = new IAuthWatcher() {
            @Override
            public void onEvent(AuthProtoEvent event) {

                AthAuthProtoEvent e = ProtoEventConverter.wrap(event);
                if (e != null) {
                    key.onEvent(e);
                }
            }
        };
        AthLogUtil.INSTANCE.info(TAG, "watch add key:" + key + "IAuthWatcher:" + iAuthWatcher);
        // The pairing is stored so that revoke can look up this same adapter instance.
        watcherMap.put(key, iAuthWatcher);

        AuthSDK.getLogin().watch(iAuthWatcher);
    }
}
