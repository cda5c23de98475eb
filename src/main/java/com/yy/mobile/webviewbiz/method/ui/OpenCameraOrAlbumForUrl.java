/*
 * Implements openCameraOrAlbumForUrl, which opens photo selection, shows an uploading progress
 * dialog and later hands the uploaded URLs back to the page. Each call queues its callback in
 * mAlbumForUrlCallbacks. When an upload-end event arrives through
 * OpenCameraOrAlbumForUrl$$EventBinder, the dialog is dismissed, and the oldest queued callback
 * gets the URL list and is removed, so replies pair with calls first-in, first-out. Event binding
 * starts in the constructor through ICoreManagerBase.bindEvent, and release undoes it.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.plugin.main.events.IWebViewClient_onUploadEnd_EventArgs;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:
 *        打开摄像机/相册
 */
public class OpenCameraOrAlbumForUrl extends EmptyEventCompat implements JsLifecycleProvider {
    public static final String description = "打开摄像机/相册";
    /**
     * Created on the first call that has a non-null context. Entries leave only when an upload
     * event carries at least one URL.
     */
    public List<IApiModule.IJSCallback> mAlbumForUrlCallbacks;

    public static final String TAG = "OpenCameraOrAlbumForUrl";
    public EventBinder mEventBinder;

    public OpenCameraOrAlbumForUrl() {
        // Registers for events when the object is built, so release is needed to undo it.
        ICoreManagerBase.bindEvent(this);
    }

    private void navigationToPhoto(Context context) {
        // The progress dialog is shown right after the picker is launched and stays up until
        // onUploadEnd dismisses it.
        PhotoUtils.selectPhotos((Activity) context, null, 1010, 3, 2, null);
        JsMethodUtil.getDialogLinkManager5(context)
                .showDialog(new ProgressDialog("正在上传中...", false, false, 0, null));
    }

    public void onUploadEnd(IWebViewClient_onUploadEnd_EventArgs args) {
        MLog.info(TAG, " onUploadEnd:" + args.getUrls());
        // Looked up without a context, so the manager may be null, hence the check.
        DialogLinkManager dialogManager = JsMethodUtil.getDialogLinkManager5((Context) null);
        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.dismissDialog();
        }
        List<String> urls = args.getUrls();
        // With no URLs the dialog still closes, but the waiting callback stays queued for a later
        // event.
        if (urls != null && urls.size() != 0) {
            onUploadEnd(urls);
        }
    }


    @JsMethod(methodName = "openCameraOrAlbumForUrl", module = "ui", description = description)
    public boolean openCameraOrAlbumForUrl(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback, @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context) {
        // With no context the callback gets JSON false at once, and nothing is queued.
        if (context == null) {
            if (callback != null) {
                callback.invokeCallback(JsonParser.toJson(false));
            }
            return false;
        }

        if (mAlbumForUrlCallbacks == null) {
            mAlbumForUrlCallbacks = new ArrayList<>();
        }
        // Queued before the Activity check, so a non-Activity context still adds a callback and
        // returns true without launching anything.
        mAlbumForUrlCallbacks.add(callback);

        if (context instanceof Activity) {
            // When this check fails, the picker launch is wrapped in a Runnable and handed to
            // requestStoragePermissionWithStats instead of running now.
            if (!AndPermission.hasPermissions(context, Permission.Group.e)) {
                IPerConstantKt.requestStoragePermissionWithStats((Activity) context, new Runnable() {
                    @Override
                    public void run() {
                        navigationToPhoto(context);
                    }
                }, null, null);
            } else {
                navigationToPhoto(context);
            }
        }
        return true;
    }

    @Override
    public void release() {
        ICoreManagerBase.unbindEvent(this);
    }

    public void onUploadEnd(List<String> onlineUrls) {
        if (mAlbumForUrlCallbacks != null && mAlbumForUrlCallbacks.size() > 0) {
            // Index 0 is the oldest pending call. With two queued calls, the first upload reply
            // goes to the first caller and the next reply to the second.
            JsMethodUtil.invokeCallbackWithList(onlineUrls, mAlbumForUrlCallbacks.get(0));
            mAlbumForUrlCallbacks.remove(0);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused. Its own compareAndSet keeps a repeat bind from subscribing
        // twice.
        if (mEventBinder == null) {
            mEventBinder = new OpenCameraOrAlbumForUrl$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
