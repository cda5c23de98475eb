/*
 * Common handle for a running transfer: its lifecycle state, recorded error, byte progress and a
 * completion flag.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;

public interface Transfer
{
    public enum TransferState
    {
        Waiting, InProgress, Completed, Canceled, Failed,
    }

    TransferState getState();

    BS2ClientException getError();

    TransferProgress getProgress();

    boolean isDone();
}
