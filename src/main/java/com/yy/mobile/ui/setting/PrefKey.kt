package com.yy.mobile.ui.setting

object PrefKey {
    /** The statistics server setting EnvSettingActivity reads and writes under the same key. */
    const val HIIDO_ENV_SETTINGS_PREF_KEY = "HIIDO_ENV_SETTINGS_PREF_KEY"
}
