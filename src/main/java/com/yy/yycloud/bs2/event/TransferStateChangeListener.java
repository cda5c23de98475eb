/*
 * Callback for transfer state changes, with a shared NO_OP instance that ignores every change.
 */
package com.yy.yycloud.bs2.event;

import com.yy.yycloud.bs2.transfer.Transfer;

public interface TransferStateChangeListener {

    void onStateChanged(Transfer.TransferState state);

    TransferStateChangeListener NO_OP = new TransferStateChangeListener() {
        @Override
        public void onStateChanged(Transfer.TransferState state) {
        }
    };
}
