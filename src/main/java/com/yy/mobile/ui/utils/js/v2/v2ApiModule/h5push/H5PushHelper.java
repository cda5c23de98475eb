/*
 * Connects a JavaScript push-registration request to H5PushManager and passes each matching push
 * back to one Callback. The page side calls the DataModule callback from getRegisterCallback with
 * a JSON string. registerPush parses that string into an H5PushRegisterInfo, points its callback
 * at pushCallback, registers it with the manager and records it. When a push arrives, pushCallback
 * passes the result on to resultCallback. release unregisters every recorded info, which ends
 * their subscriptions.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.h5push;

import com.yy.mobile.ui.utils.js.v2.v2ApiModule.DataModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.h5push.H5PushRegisterInfo;
import com.garvato.core.h5push.H5PushResult;
import com.garvato.core.h5push.IH5PushCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * js调用推送的协助类
 */
public class H5PushHelper {

    public static final String TAG = "H5PushHelper";

    /**
     * Holds every info registered through this helper, so that release can end each subscription.
     */
    public List<H5PushRegisterInfo> registerInfos = new ArrayList<>();
    public Callback resultCallback;

    /**
     * All registrations of this helper share this one relay. When resultCallback is null, incoming
     * pushes are dropped.
     */
    public IH5PushCallback pushCallback = new IH5PushCallback(){
        @Override
        public void onResult(H5PushResult result) {
            if(resultCallback != null) {
                resultCallback.onResult(result);
            }
        }
    };

    public DataModule.H5RegisterPushCallback registerCallback = new DataModule.H5RegisterPushCallback() {
        @Override
        public void onPush(String param) {
            registerPush(param);
        }
    };

    public H5PushHelper(Callback callback) {
        this.resultCallback = callback;
    }

    public void release() {
        MLog.info(TAG, "release");
        for (H5PushRegisterInfo info: registerInfos) {
            H5PushManager.getInstance().unregister(info);
        }
    }

    public DataModule.H5RegisterPushCallback getRegisterCallback() {
        return registerCallback;
    }

    private void registerPush(String jsonparam) {

        H5PushRegisterInfo registerInfo = JsonParser.parseJson(jsonparam, H5PushRegisterInfo.class);
        MLog.infoTagged(TAG, "registerPush: js param: %s, H5PushRegisterInfo: %s", jsonparam, registerInfo);

        // This must be set before register, because the manager's subscriber calls
        // registerInfo.callback for each delivered push.
        registerInfo.callback = pushCallback;

        H5PushManager.getInstance().register(registerInfo);
        registerInfos.add(registerInfo);
    }

    public interface Callback {
        void onResult(H5PushResult result);
    }

}
