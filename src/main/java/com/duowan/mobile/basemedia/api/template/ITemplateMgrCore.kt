/*
 * Template manager contract: check for a template id, update to a new one, and ask whether it
 * changed.
 */
package com.duowan.mobile.basemedia.api.template

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Template模板 - 更新
 */
@FlavorDiffApi
interface ITemplateMgrCore {

    fun hasTemplate(templateId: String): Boolean

    fun updateTemplate(localCache: Boolean, newTemplateId: String)

    fun isTemplateChanged(): Boolean

}
