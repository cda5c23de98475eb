/*
 * Forwards progress events and transfer objects from any thread to a Handler, which then calls the
 * subclass's handleProgress or handleTransfer on the Handler's thread. The Handler holds the
 * listener only weakly, so messages that arrive after the listener has been collected are dropped.
 */
package com.yy.yycloud.bs2.event;

import android.os.Handler;
import android.os.Message;

import com.yy.yycloud.bs2.transfer.PersistableTransfer;

import java.lang.ref.WeakReference;

public abstract class UiProgressListener implements ProgressListener {


    @Override
    public void onProgress(ProgressEvent event) {
        Message msg = new Message();
        msg.obj = event;
        handler.sendMessage(msg);
    }

    @Override
    public void onTransfer(PersistableTransfer transfer) {
        Message msg = new Message();
        msg.obj = transfer;
        handler.sendMessage(msg);
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * listener, so that thread needs a Looper.
     */
    public Handler handler = new UiHandler(this);

    abstract public void handleProgress(ProgressEvent event);

    abstract public void handleTransfer(PersistableTransfer transfer);


    static class UiHandler extends Handler {

        public WeakReference<UiProgressListener> listenerRef;

        public UiHandler(UiProgressListener listener) {
            listenerRef = new WeakReference<UiProgressListener>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            UiProgressListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }
            // The payload's class picks the callback, and any other payload is ignored.
            if (msg.obj instanceof ProgressEvent) {
                ProgressEvent event = (ProgressEvent) msg.obj;
                listener.handleProgress(event);
            } else if (msg.obj instanceof PersistableTransfer) {
                PersistableTransfer event = (PersistableTransfer) msg.obj;
                listener.handleTransfer(event);
            }
        }
    }
}
