/*
 * Declares per-user settings operations: loading, resetting and clearing settings, the current
 * uid, on/off flags for notification, sound, vibration and Db, setters for autoplay and mode, a
 * key-value save, and a Single-based query by uid.
 */
package com.garvato.core.setting;

import io.reactivex.Single;

/**
 * 管理各个功能的设置。
 * 一些功能性的配置等
 */
public interface ISettingCore {

    void loadSettings(long uid);

    void resetSettings();

    void setUid(long uid);
    long getUid();

    void setAutoPlay(boolean enabled);

    boolean isNotifyEnabled();
    void setNotifyEnabled(boolean enabled);

    boolean isVibrationEnabled();

    boolean isSoundEnabled();
    void setSoundEnabled(boolean soundEnabled);

    boolean isDbEnabled();
    public void setDbEnabled(boolean enabled);

    public Single<Boolean> querySettingsSingle(long uid);

    void saveSetting(String key, String value, String description);

    void clearSettings();

    void setMode(int mode);

}
