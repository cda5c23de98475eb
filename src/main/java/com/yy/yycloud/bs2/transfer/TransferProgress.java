/*
 * Byte-count view of a transfer: total, transferred, and percent done.
 */
package com.yy.yycloud.bs2.transfer;

public interface TransferProgress
{

    long getTotalBytes();

    double getPercentDone();

    long getBytesTransferred();
}
