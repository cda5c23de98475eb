/*
 * Holds hotword bubble settings read by Gson. Each field is bound to its JSON key, and keys absent
 * from the JSON keep the zero defaults and the empty scene list.
 */
package com.yy.mobile.livebizwrapper.hotword

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class ConfigData {
    @SerializedName("state")
    var state: Int = 0  //  0：功能关闭 1：功能打开

    @SerializedName("maxPerEnter")
    var maxPerEnter: Int = 0  //  每次进房间展示最大次数，包括关播

    @SerializedName("dayLimit")
    var dayLimit: Int = 0  //  一天展示的机会

    @SerializedName("dayCountLimit")
    var dayCountLimit: Int = 0  //  一天用户可点击同一个场景热词次数

    @SerializedName("scenesBubble")
    var scenesBubble: List<ScenesBubble> = ArrayList()
}
