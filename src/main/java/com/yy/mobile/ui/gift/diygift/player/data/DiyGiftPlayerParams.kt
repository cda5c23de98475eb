/*
 * Carries what the DIY gift player needs to open: a source given as a url or a file, display
 * fields, flags and a page type. The page type is fixed at construction, and a Send request is
 * downgraded according to the device type reported by IDiyGiftCore. Equality and availability both
 * check that source together with the type.
 */
package com.yy.mobile.ui.gift.diygift.player.data

import android.text.TextUtils
import com.yy.mobile.ui.gift.diygift.IDiyGiftCore
import com.garvato.core.CoreFactory
import java.io.File
import java.util.Objects

class DiyGiftPlayerParams(paramType: Type = Type.Make) {
  
  /**
   * Priority ranks pages, with Make at 99 being the highest.
   */
  enum class Type(val typeName: String, val priority: Int) {
    None("", -1), // 设备不支持
    Make("make", 99), // 制作页面（优先级最高）
    Send("send", 1), // 发送页面
    SendLow("send_low", 0), // 发送页面（降级兼容版本）
  }
  
  /**
   * 打开播放页的 url
   */
  var url: String? = null
  
  /**
   * 打开播放页的 file
   */
  var file: File? = null
  
  var displayName: String? = null
  
  var remotePath: String? = null
  var localPath: String? = null
  
  // 发送页面按设备支持情况降级
  val type: Type = if (paramType == Type.Send) {
    // For Send, a device whose type is not enabled becomes None and a SIMPLIFY device becomes
    // SendLow. Any other device, a null core or a null device type keeps Send.
    val diyGiftCore = CoreFactory.getCore(IDiyGiftCore::class.java)
    diyGiftCore?.getDeviceType()?.let {
      if (!it.enable) {
        Type.None
      } else if (it == IDiyGiftCore.DiyGiftDeviceType.SIMPLIFY) {
        Type.SendLow
      } else {
        paramType
      }
    } ?: paramType
  } else {
    paramType
  }
  
  var isLooping = false
  var isPrepared = true
  var title: String? = null
  
  override fun equals(other: Any?): Boolean {
    other ?: return false
    if (other !is DiyGiftPlayerParams) return false
    // This returns false only when both the urls and the file paths differ. Either one matching
    // passes, and two nulls count as equal.
    if (!TextUtils.equals(url, other.url) &&
        !TextUtils.equals(file?.absolutePath, other.file?.absolutePath)
    ) {
      return false
    }
    return type == other.type
  }
  
  /**
   * Only type is hashed, which is enough because objects that are equal always share a type.
   */
  override fun hashCode(): Int {
    return Objects.hash(type)
  }
  
  fun isAvailable(): Boolean {
    // A None type is never available. Otherwise it needs a non-empty url, or a file that exists on
    // disk.
    return type != Type.None && (!TextUtils.isEmpty(url) || file != null && file!!.exists())
  }
}
