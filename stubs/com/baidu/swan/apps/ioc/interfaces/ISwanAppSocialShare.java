// Stand-in for the mini-program runtime's host interface for sharing.
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.swan.apps.util.typedbox.TypedCallback;

import org.json.JSONObject;

public interface ISwanAppSocialShare {
    interface OnShareListener {
        void onShareSuccess();

        void onShareFailed();
    }

    void share(Context context, JSONObject shareParams, OnShareListener listener);

    Bitmap getQRCode(int width, int height, TypedCallback<Bitmap> callback);

    void startSystemScreenShowShareActivity(Context context, String shareTitle, Uri imageUri);
}
