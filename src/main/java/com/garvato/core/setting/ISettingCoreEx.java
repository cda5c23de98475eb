/*
 * Adds one operation to ISettingCore: setUidSettings, which takes a uid.
 */
package com.garvato.core.setting;

public interface ISettingCoreEx extends ISettingCore {
    void setUidSettings(long uid);
}
