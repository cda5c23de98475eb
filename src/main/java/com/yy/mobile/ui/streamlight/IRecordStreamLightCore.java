/*
 * A one-method contract that returns record information as a string.
 */
package com.yy.mobile.ui.streamlight;

public interface IRecordStreamLightCore {
    public String getRecordInfo();
}
