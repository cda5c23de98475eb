/*
 * Callback contract for progress events and transfer objects; NO_OP is a shared listener whose two
 * methods do nothing, for places that need a listener but want no callbacks.
 */
package com.yy.yycloud.bs2.event;

import com.yy.yycloud.bs2.transfer.PersistableTransfer;

public interface ProgressListener {

    void onProgress(ProgressEvent event);
    void onTransfer(PersistableTransfer transfer);

    ProgressListener NO_OP = new ProgressListener() {
        @Override
        public void onProgress(ProgressEvent event) {
        }

        @Override
        public void onTransfer(PersistableTransfer transfer) {
        }
    };
}
