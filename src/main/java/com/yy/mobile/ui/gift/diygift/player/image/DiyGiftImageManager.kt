/*
 * Base class for DIY gift image helpers. It supplies a shared image directory under the root
 * directory from BasicConfig, plus PNG writers built on ImageUtils. Subclasses add their own work
 * and define dispose.
 */
package com.yy.mobile.ui.gift.diygift.player.image

import android.graphics.Bitmap
import com.yy.mobile.config.BasicConfig
import java.io.File
import com.yy.mobile.util.MD5Utils
import tv.athena.util.common.ImageUtils

abstract class DiyGiftImageManager {
  
  abstract fun dispose()
  
  /**
   * The directory is created on demand, and the result of mkdirs is not checked.
   */
  fun getImageDir(): File {
    val basicConfig = BasicConfig.getInstance()
    return File(basicConfig.rootDir, "diyGiftImage").also {
      if (!it.exists()) {
        it.mkdirs()
      }
    }
  }
  
  @Throws(Throwable::class)
  fun saveBitmap(srcBm: Bitmap, targetFile: File): File {
    // Returns targetFile only when ImageUtils reports success, and throws otherwise.
    return if (ImageUtils.save(srcBm, targetFile, Bitmap.CompressFormat.PNG, true)) {
      targetFile
    } else {
      throw Throwable("saveImage error")
    }
  }

  /**
   * Names are content-based. A source with the same bytes maps to the same md5 file, so a repeat
   * call returns the existing PNG without decoding. An explicit file that already exists is also
   * returned untouched.
   */
  fun saveImage(originFile: File, file: File? = null): File {
    val md5 = MD5Utils.getFileMd5Safe(originFile)
    val imageDir = getImageDir()
    // Without an explicit file, the PNG is named from MD5Utils.getFileMd5Safe(originFile) in the image dir.
    val target = file ?: File(imageDir, "$md5.png")
    if (!target.exists() &&
      !ImageUtils.save(ImageUtils.getBitmap(originFile), target, Bitmap.CompressFormat.PNG, true)) {
      throw Throwable("saveImage error")
    }
    return target
  }

}
