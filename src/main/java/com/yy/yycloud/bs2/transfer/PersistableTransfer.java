/*
 * Contract for writing a transfer's state to a string and restoring it from one.
 */
package com.yy.yycloud.bs2.transfer;

public interface PersistableTransfer
{
    String serialize();

    void deserialize(String source);
}
