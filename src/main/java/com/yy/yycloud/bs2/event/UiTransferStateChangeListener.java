/*
 * Moves state-change callbacks from the calling thread to a Handler bound to the constructing
 * thread's looper, which then calls handleStateChanged. The weak reference lets the listener be
 * collected while messages are still pending, and those messages are then dropped.
 */
package com.yy.yycloud.bs2.event;

import android.os.Handler;
import android.os.Message;

import com.yy.yycloud.bs2.transfer.Transfer;

import java.lang.ref.WeakReference;

public abstract class UiTransferStateChangeListener implements TransferStateChangeListener {

    @Override
    public void onStateChanged(Transfer.TransferState state) {
        Message msg = new Message();
        msg.obj = state;
        handler.sendMessage(msg);
    }

    public Handler handler = new UiHandler(this);

    abstract public void handleStateChanged(Transfer.TransferState state);

    static class UiHandler extends Handler {

        public WeakReference<UiTransferStateChangeListener> listenerRef;

        public UiHandler(UiTransferStateChangeListener listener) {
            listenerRef = new WeakReference<UiTransferStateChangeListener>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            UiTransferStateChangeListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }
            // Only TransferState payloads are delivered, and anything else sent to this handler is
            // ignored.
            if (msg.obj instanceof Transfer.TransferState) {
                Transfer.TransferState state = (Transfer.TransferState) msg.obj;
                listener.handleStateChanged(state);
            }
        }
    }
}
