/*
 * Connects an OpenCameraOrAlbumForUrl instance to upload-end events on RxBus. bindEvent uses
 * compareAndSet on invoke, so a repeat call neither replaces the target nor adds a second
 * subscription. projectEventConsume drops events while invoke is false and forwards
 * IWebViewClient_onUploadEnd_EventArgs to the target's onUploadEnd.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onUploadEnd_EventArgs;

public class OpenCameraOrAlbumForUrl$$EventBinder extends EventProxy<OpenCameraOrAlbumForUrl> {
    @Override
    public void bindEvent(OpenCameraOrAlbumForUrl target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().toObservable(IWebViewClient_onUploadEnd_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object evt) {
        if (!invoke.get()) return ;
        
        if (evt instanceof IWebViewClient_onUploadEnd_EventArgs) {
            IWebViewClient_onUploadEnd_EventArgs realEvt = (IWebViewClient_onUploadEnd_EventArgs) evt;
            target.onUploadEnd(realEvt);
        }
    }
}
