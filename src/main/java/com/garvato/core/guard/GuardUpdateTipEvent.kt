package com.garvato.core.guard

import java.io.Serializable

/**
 * 守护升级动效
 */
class GuardUpdateTipEvent (val uid: Long,// 赠送人
                         val aUid : Long, // 主播ID
                         val type : Int,// 表示贵族等级
                         val style : Int,// 表示提示框类型
                         val point : Int,// siyin币 取整
                         val upgrade_point : Int, // 贵族升级所需私银币 取整
                         val oneshot : Int,// 今天还可以升级几次
                         val keepdays : Int, // 守护天数
                         val extendInfo : Map<String, String>?
                         ) : Serializable{

}
