// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.OneKeyLoginResult;

public abstract class OneKeyLoginCallback {
    public abstract void available(OneKeyLoginResult result);

    public abstract void unAvailable(OneKeyLoginResult result);

    public void onFail(OneKeyLoginResult result) {
    }

    public void onGuideProcess(OneKeyLoginResult result) {
    }

    public void onSuccess(OneKeyLoginResult result) {
    }
}
