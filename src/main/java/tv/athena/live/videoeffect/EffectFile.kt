/*
 * Describes one effect resource package by its directory, config file name, optional
 * mixed-parameter config file name and tag. Equality compares all four fields with
 * TextUtils.equals, which treats two nulls as equal.
 */
package tv.athena.live.videoeffect

import android.text.TextUtils

/**
 *  资源包所在路径和其他资源文件名称，如：
 *  \sdcard\XXX\Test\*.*
 */
data class EffectFile (val resDir: String,
                  /**
                   * 素材包配置文件名，如：config.ini
                   */
                   val effectConfigFile: String,
                  /**
                   * 联动配置文件名，如：mixconfig.ini
                   * null:该资源包不使用联动配置文件
                   */
                  val mixedParamConfigFile: String?,
                   /**
                   * 自定义tag，认为标记每个资源包,如：tagName
                   */
                  val effectTag: String = ""){
    /**
     * Returns only the config file name, not a path joined with resDir.
     */
    fun getEffectConfigPath(): String = this.effectConfigFile

    /**
     * The data class still generates hashCode over the same four properties, so equal instances
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        var isEqual = false
        if (other != null && other is EffectFile) {
            if (TextUtils.equals(resDir, other.resDir) && TextUtils.equals(effectConfigFile, other.effectConfigFile)
                && TextUtils.equals(mixedParamConfigFile, other.mixedParamConfigFile)
                && TextUtils.equals(effectTag, other.effectTag)) {
                isEqual = true
            }
        }
        return isEqual
    }

    fun getMixedParamConfigPath(): String? = this.mixedParamConfigFile
    fun getResDirName(): String = this.resDir
    fun getEffectTagName(): String = this.effectTag
}
