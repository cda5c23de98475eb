/*
 * Gson-mapped teen-mode response holding uid, on/off state, hdidState and password, with fields
 * starting at zero, false or empty; UseStag has the stag library generate its type adapter.
 */
package com.garvato.core.young.entry

import com.google.gson.annotations.SerializedName
import com.yy.stag.lib.UseStag

/**
 *
 * @ClassName:      TeenModeEntry
 * @PackageName:    com.garvato.core.young.entry
 * @Description:    青少年模式 response data
 */
@UseStag
class TeenModeEntry {
    //用户Id
    @SerializedName("uid")
    var uid: Long = 0L

    //打开青少年模式状态
    @SerializedName("state")
    var state: Boolean = false

    //hdid状态
    @SerializedName("hdidState")
    var hdidState: Boolean = false

    //青少年模式的密码
    @SerializedName("password")
    var password: String = ""


    override fun toString(): String {
        return "TeenModeEntry(uid=$uid, state=$state, password='$password', hdidState=$hdidState)"
    }
}
