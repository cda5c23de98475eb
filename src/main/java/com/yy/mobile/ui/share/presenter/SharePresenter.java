/*
 * Sends a share module's content to a social platform and reports the outcome; it can also
 * snapshot views to bitmaps and write bitmaps to external storage. share takes the content from
 * the module's ShareContext. Weibo gets a full text-and-link ShareRequest, and every other
 * platform gets params that carry an image path. Results of the non-Weibo path come back through
 * actionListener, which notifies the optional result listener and show-result listener. Each
 * result callback clears the stored context, so setContext must be called again before a later
 * share that needs it.
 */
package com.yy.mobile.ui.share.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.alibaba.android.arouter.utils.TextUtils;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.SharePlatform;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.share.model.ShareContext;
import com.yy.mobile.ui.share.model.ShareModule;
import com.yy.mobile.ui.share.ui.GameSystemShareComponent;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.share.IGameSystemShareCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class SharePresenter {

    public static final String TAG = "GameShare";
    public Context context;
    public ShareModule shareModule;

    /**
     * Read only by actionListener to report which platform a result belongs to; the platform
     * argument of share does not set it.
     */
    public SharePlatform platform;
    /**
     * Passed through to showResultListener with each result.
     */
    public IGameSystemShareCore.ShareType shareType;
    public GameSystemShareComponent.ShowShareResultListener showResultListener;
    public IGameSystemShareCore.ShareResultListener resultListener;

    public SharePresenter(Context context, ShareModule shareModule) {
        this.context = context;
        this.shareModule = shareModule;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setShareType(IGameSystemShareCore.ShareType shareType) {
        this.shareType = shareType;
    }

    public void setPlatform(SharePlatform platform) {
        this.platform = platform;
    }

    public void setResultListener(IGameSystemShareCore.ShareResultListener listener) {
        this.resultListener = listener;
    }

    public void setShowResultListener(GameSystemShareComponent.ShowShareResultListener listener) {
        this.showResultListener = listener;
    }

    /**
     * 内容回调接口
     */
    public BaseShareContentCustomizeCallback customizeCallback = new BaseShareContentCustomizeCallback() {
        // Logs the platform name and returns false without changing the share params.
        @Override
        public boolean customizeContent(BasePlatform platform, BasePlatform.ShareParams shareParams) {
            MLog.info(TAG, "[shareContentCustomizeCallback] platformName=" + platform.getPlatformName());
            return false;
        }
    };


	/**
	 * 分享结果回调
	 */
    public BasePlatformActionListener actionListener = new BasePlatformActionListener() {

        @Override
        public void onComplete(BasePlatform platform, int action, HashMap<String, Object> res) {
            MLog.info(TAG, "[onComplete] share ok");
            if (resultListener != null) {
                resultListener.onSuccess();
            }
            // A show-result listener takes the place of the default toast; only a success falls
            // back to a toast when no such listener is set.
            if (showResultListener != null) {
                showResultListener.onShareResult(context, true, SharePresenter.this.platform, shareType);
            } else {
                SingleToastUtil.showToast("分享成功");
            }
            // After a result the presenter no longer holds the context, and a later share runs
            // with null unless setContext is called first.
            context = null;
        }

        @Override
        public void onError(BasePlatform platform, int action, Throwable t) {
            MLog.errorWithThrowableTag(TAG, "[onError] share error=%s", t);
            if (resultListener != null) {
                resultListener.onFailure();
            }
            if (showResultListener != null) {
                showResultListener.onShareResult(context, false, SharePresenter.this.platform, shareType);
            }
            context = null;
        }

        @Override
        public void onCancel(BasePlatform platform, int action) {
            MLog.info(TAG, "[onCancel] share cancel");
            if (resultListener != null) {
                resultListener.onFailure();
            }
            if (showResultListener != null) {
                showResultListener.onShareResult(context, false, SharePresenter.this.platform, shareType);
            }
            context = null;
        }
    };

    public void share(String title, SharePlatform platform) {
        if (shareModule == null) {
            return;
        }

        // This local context is the ShareContext and shadows the field; the Android context is
        // reached as this.context below.
        ShareContext context = shareModule !=null? shareModule.getShareContext() :null;
        if (context == null) {
            return;
        }
        // A non-empty share title from the context replaces the argument; BaseShareContext returns
        // null, so with it the caller's title stays.
        if (!TextUtils.isEmpty(context.getShareTitle())) {
            title = context.getShareTitle();
        }
        if (platform == SharePlatform.Sina_Weibo) {
            ShareRequest shareRequest = new ShareRequest();
            // Uses the application context when a context is set, and stays null when none is set.
            shareRequest.context = this.context !=null? this.context.getApplicationContext() : this.context;
            shareRequest.text = context.getShareDesc();
            shareRequest.challengeText = context.getChallengeText();
            shareRequest.titleUrl = context.getShareUrl();
            shareRequest.url = context.url();
            shareRequest.title = title;
            shareRequest.sharable = context.isSharable();
            shareRequest.iconResId = context.getIconResId();
            shareRequest.platform = platform;
            MLog.info(TAG, "[sharePic] Sina_Weibo request=" + shareRequest);
            // This path passes no action listener, so resultListener and showResultListener are
            // not called from here.
            CoreApiManager.getInstance().getApi(ShareApi.class).shareContentWithCustomize(this.context, shareRequest, customizeCallback);
        } else {
            BasePlatform.ShareParams params = new BasePlatform.ShareParams();
            // On these platforms the title argument, possibly replaced above, is sent as the image
            // path.
            params.setImagePath(title);
            params.setShareType(2);
            CoreApiManager.getInstance().getApi(ShareApi.class).sharePlatformWithCustomize(this.context, platform, params, customizeCallback, actionListener);
        }
    }

    /**
     * Deletes any existing file at the path first, then writes a JPEG at quality 100, but only
     * when external storage is mounted. Returns false when storage is not mounted or an
     * IOException occurs.
     */
    public boolean saveBitmapToSdCard(Bitmap bitmap, String filePath) {
        MLog.info(TAG, "[saveBitmapToSdCard],filePath:" + filePath);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    // Closing in finally releases the stream even if compress or flush throws, and
                    // the IOException still reaches the catch below.
                    fileOutputStream.close();
                }
                return true;
            } else {
                MLog.error(TAG, "[saveBitmapToSdCard] can not find sdcard!");
            }
        } catch (IOException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return false;
    }

    /**
     * Returns a bitmap built from the view's drawing cache, or null when the view is null or no
     * cache could be built.
     */
    public Bitmap getCacheBitmapFromView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            MLog.info(TAG, "[getCacheBitmapFromView]");
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap drawingCache = view.getDrawingCache();
            if (drawingCache != null) {
                // The bitmap is made from the cache before caching is turned off, because turning
                // caching off can discard the cached bitmap.
                bitmap = Bitmap.createBitmap(drawingCache);
                view.setDrawingCacheEnabled(false);
            } else {
                MLog.info(TAG, "[getCacheBitmapFromView] get cache bitmap from view error");
            }
            return bitmap;
        } else {
            MLog.info(TAG, "[getCacheBitmapFromView] view ==null ");
            return null;
        }
    }

}
