/*
 * Runs as an activity delegation that carries out one share and reports a single boolean back.
 * When attached to the window, it reads the share JSON from mParams and loads imageUrl, either
 * from a local file or asynchronously over HTTP with OkHttp. It then shows a ShareMenu on the UI
 * thread and passes the user's pick to ShareHelper.shareSwan. Success, failure, cancel and the
 * back key all reach notifyShareResult, which writes SHARE_RESULT into mResult and finishes. The
 * static helpers shrink a bitmap until its PNG encoding fits in IMAGE_SIZE_KB.
 */
package com.baidu.xirang.swanapp.impl.share;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppJSONUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.xirang.R;
import com.baidu.xirang.swanapp.impl.share.menu.ShareMenu;
import com.baidu.xirang.swanapp.impl.share.menu.ShareMenuAdapter;
import com.baidu.xirang.third.share.ShareHelper;
import com.baidu.xirang.ui.AHToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ShareDelegation extends ActivityDelegation {
    private static final String TAG = "ShareDelegation";
    private static final boolean DEBUG = SwanAppLibConfig.DEBUG;


    /**
     * Bundle key for the share JSON, passed as a String in mParams; SwanAppSocialShareImpl fills
     * it.
     */
    public static final String SHARE_PARAMS = "share_params";
    /**
     * Bundle key for the boolean outcome in mResult; SwanAppSocialShareImpl reads it back.
     */
    public static final String SHARE_RESULT = "share_result";
    private static final String HTTP = "http";
    /**
     * Upper bound in KB that getZoomImage(Bitmap) shrinks the PNG encoding toward.
     */
    private static final int IMAGE_SIZE_KB = 30; //分享图片大小(kb)

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        String shareParams = mParams.getString(SHARE_PARAMS);
        // Missing or empty params fail at once: the delegation finishes with false and shows no
        // menu.
        if (TextUtils.isEmpty(shareParams)) {
            notifyShareResult(false);
        } else {
            callShare(SwanAppJSONUtils.parseString(shareParams));
        }
    }

    @Override
    protected boolean onExec() {
        // Returns false; the work is driven from onAttachedToWindow instead.
        return false;
    }

    private void callShare(final JSONObject shareParams) {
        // optString gives "" when the key is absent. "" takes the local branch, where decodeFile
        // fails and yields null, so the menu still appears with a null bitmap.
        String imageUrl = shareParams.optString("imageUrl");
        if (!imageUrl.startsWith(HTTP)) {
            // 本地图片
            Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
            share(shareParams, bitmap);
        } else {
            // 网络图片
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(imageUrl).build();
            Call call = okHttpClient.newCall(request);

            //加入队列 异步操作
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //错误回调
                    notifyShareResult(false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read and decoded. A body that is not an image decodes to
                    // null, and the share goes ahead without a picture.
                    byte[] bytes = response.body().bytes();
                    //bytes转bitmap
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    share(shareParams, bitmap);
                }
            });
        }
    }

    /**
     * Maps the ShareListener outcome onto the delegation result: onSuccess gives true and every
     * error code gives false. getAgent() is the Context the menu dialog is built on.
     */
    private void share(JSONObject shareParams, Bitmap imageBmp) {
        share(getAgent(), shareParams, imageBmp, new ShareListener() {
            @Override
            public void onSuccess() {
                notifyShareResult(true);
            }

            @Override
            public void onFailed(int errCode) {
                if (DEBUG) Log.e(TAG, "分享失败：" + errCode);
                notifyShareResult(false);
            }
        });
    }

    /**
     * A null content fails at once with ERR_CONTENT_ERROR. Otherwise the menu is built and shown
     * inside runOnUiThread, so callers may be on any thread.
     */
    public void share(final Context context, final JSONObject content, final Bitmap bitmap, final ShareListener listener) {
        if (content == null) {
            if (listener != null) {
                listener.onFailed(ShareListener.ERR_CONTENT_ERROR);
            }
            return;
        }

        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareMenu menu = new ShareMenu(context);
                // Outside touches are ignored, so the menu ends only through the cancel button,
                // the back key or an item pick.
                menu.setCanceledOnTouchOutside(false);
                menu.setMenuCancelListener(new ShareMenu.OnShareMenuCancelListener() {
                    @Override
                    public void shareMenuCancel() {
                        if (listener != null) {
                            listener.onFailed(ShareListener.ERR_SHARE_CANCEL); // 用户取消分享
                        }
                    }
                });
                menu.setShareMenuClickListener(new ShareMenuAdapter.ShareMenuClickListener() {
                    @Override
                    public void onShareMenuClick(int id) {
                        // The ids 3, 2, 4 and 5 are those ShareMenu gives its four items. Any
                        // other id fails with ERR_INTERNAL_ERROR.
                        switch (id) {
                            case 3:
                            case 2:
                            case 4:
                            case 5:
                                // 调用分享
                                ShareHelper.shareSwan(id, bitmap, content, new ShareHelper.IShareListener() {
                                    @Override
                                    public void onShareResult(int result, String message) {
                                        // ShareHelper result codes: 0 means success, and 3 first
                                        // shows the not-installed toast and then fails. Any other
                                        // code fails. With no listener, failures finish the
                                        // delegation directly, while success does nothing.
                                        if (result == 0) { // 分享成功
                                            if (listener != null) {
                                                listener.onSuccess();
                                            }
                                        } else if (result == 3) {
                                            AHToast.show(context, 1, R.string.main_share_not_install);
                                            if (listener != null) {
                                                listener.onFailed(ShareListener.ERR_INTERNAL_ERROR);
                                            } else {
                                                notifyShareResult(false);
                                            }
                                        } else { // 分享失败
                                            if (listener != null) {
                                                listener.onFailed(ShareListener.ERR_INTERNAL_ERROR);
                                            } else {
                                                notifyShareResult(false);
                                            }
                                        }
                                    }
                                });
                                break;
                            default:
                                if (listener != null) {
                                    listener.onFailed(ShareListener.ERR_INTERNAL_ERROR);
                                }
                        }
                    }
                });
                menu.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only ACTION_UP reports a cancel, so one back press gives one callback
                        // rather than one each for down and up.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            if (listener != null) {
                                listener.onFailed(ShareListener.ERR_SHARE_CANCEL); // 用户取消分享
                            }
                        }
                        // Returning false leaves the key to the dialog's normal handling.
                        return false;
                    }
                });
                menu.show();
            }
        });
    }


    /**
     * Shrinks in steps that keep the aspect ratio. Each pass divides both sides by sqrt(curSize /
     * 30), because PNG size grows roughly with area. For example, a 1000x800 bitmap at 120 KB
     * gives sqrt(4) = 2 and becomes 500x400. The loop then re-encodes and repeats while the size
     * is still over 30 KB. A null or recycled input returns null.
     */
    public static Bitmap getZoomImage(Bitmap bitmap) {
        //等比缩放图片
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        byte[] bitmapToByteArray = bitmapToByteArray(bitmap, false);
        // Integer division rounds down, so any encoding under 31 * 1024 = 31744 bytes counts as 30
        // and ends the loop.
        int curSize = bitmapToByteArray.length / 1024;
        while (curSize > IMAGE_SIZE_KB) {
            // These are target sizes in pixels, not factors; the two-argument overload turns them
            // into factors.
            double scaleX = bitmap.getWidth() / Math.sqrt(curSize / (double) IMAGE_SIZE_KB);
            double scaleY = bitmap.getHeight() / Math.sqrt(curSize / (double) IMAGE_SIZE_KB);
            bitmap = getZoomImage(bitmap, scaleX, scaleY);
            bitmapToByteArray = bitmapToByteArray(bitmap, false);
            curSize = bitmapToByteArray.length / 1024;
        }
        return bitmap;
    }

    /**
     * scaleX and scaleY are the target width and height in pixels. The matrix scale is target /
     * current, so a width of 1000 and a target of 500 gives 0.5. Null, recycled or non-positive
     * inputs return null.
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double scaleX, double scaleY) {
        //按指定宽高缩放图片
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        if (scaleX <= 0 || scaleY <= 0) {
            return null;
        }

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) scaleX / width, (float) scaleY / height);

        // Filtering is on (true) so the downscaled image is smoothed rather than sampled pixel by
        // pixel.
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Encodes to PNG; a null or recycled bitmap gives null.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress, so the bytes are already in the stream and stay valid.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return result;
    }

    /**
     * This is the one exit of the delegation: the boolean is stored under SHARE_RESULT, and
     * finish() ends it so the caller can read the result.
     */
    private void notifyShareResult(boolean success) {
        if (DEBUG) Log.d(TAG, "notify callBack: " + success);
        mResult.putBoolean(SHARE_RESULT, success);
        finish();
    }
}
