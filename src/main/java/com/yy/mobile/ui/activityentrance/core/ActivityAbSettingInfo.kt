/*
 * Gson-mapped wrapper holding the list of A/B settings under data.
 */
package com.yy.mobile.ui.activityentrance.core

import com.google.gson.annotations.SerializedName

class ActivityAbSettingInfo {

    @SerializedName("data")
    var data: MutableList<ActivityAbSetting> = mutableListOf()

}
