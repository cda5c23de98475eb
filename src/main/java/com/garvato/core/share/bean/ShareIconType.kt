/*
 * Gives share targets fixed integer codes. fromType scans the constants and returns NONE for any
 * code without a match, such as 9.
 */
package com.garvato.core.share.bean

import java.io.Serializable

enum class ShareIconType(var type: Int) : Serializable {
    NONE(0),
    Wechat(1),
    WechatMoments(2),
    Sina_Weibo(3),
    QQ(4),
    QZone(5),
    CopyLink(6),
    YYFly(7);

    companion object {
        fun fromType(type: Int): ShareIconType {
            for (shareIconType in values()) {
                if (shareIconType.type == type) {
                    return shareIconType
                }
            }
            return NONE
        }
    }
}
