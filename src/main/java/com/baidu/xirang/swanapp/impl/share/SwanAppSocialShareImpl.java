/*
 * Implements ISwanAppSocialShare by running ShareDelegation through DelegateUtils in
 * MainProcessDelegateActivity. The share JSON is handed over as a string, and the delegation's
 * boolean result comes back as onShareSuccess or onShareFailed.
 */
package com.baidu.xirang.swanapp.impl.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.agent.activity.MainProcessDelegateActivity;
import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppSocialShare;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import org.json.JSONObject;

public class SwanAppSocialShareImpl implements ISwanAppSocialShare {
    private static final String TAG = "SwanAppSocialShareImpl";

    @Override
    public void share(Context context, JSONObject shareParams, final OnShareListener listener) {
        // A share starts only when both the params and the listener are present. A missing
        // listener means no callback is possible, so nothing happens.
        if (shareParams != null && listener != null) {
            doShare(shareParams, listener);
        } else {
            if (listener != null) {
                listener.onShareFailed();
            }
        }
    }

    @Override
    public Bitmap getQRCode(int width, int height, TypedCallback<Bitmap> callback) {
        return null;
    }

    @Override
    public void startSystemScreenShowShareActivity(Context context, String shareTitle, Uri imageUri) {
    }

    private void doShare(JSONObject shareParams, final OnShareListener listener) {
        Bundle params = new Bundle();
        // The JSON crosses to the delegation as a String in a Bundle, and ShareDelegation parses
        // it back.
        params.putString(ShareDelegation.SHARE_PARAMS, shareParams.toString());
        // The current framework activity hosts the call. The listener fires once the delegation
        // finishes.
        DelegateUtils.callOnMainWithActivity(Swan.get().getActivity(),
                MainProcessDelegateActivity.class,
                ShareDelegation.class, params, new DelegateListener() {
                    @Override
                    public void onDelegateCallBack(DelegateResult delegateResult) {
                        if (listener == null) {
                            return;
                        }

                        // Success needs both an OK delegate result and a true SHARE_RESULT. A
                        // missing key reads as false, because Bundle.getBoolean defaults to false.
                        if (delegateResult.isOk() && delegateResult.mResult.getBoolean(ShareDelegation.SHARE_RESULT)) {
                            listener.onShareSuccess();
                        } else {
                            listener.onShareFailed();
                        }
                    }
                });
    }
}
