/*
 * Answers every template query negatively: no template change and no template for any module.
 * updateTemplate ignores its download flag and template id.
 */
package com.yy.mobile.defaultimpl

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore

class DefaultTemplateMgrCoreImpl : ITemplateMgrCore {
    override fun isTemplateChanged(): Boolean {
        return false
    }

    override fun updateTemplate(download: Boolean, templateId: String) {
    }

    override fun hasTemplate(module: String): Boolean {
        return false
    }
}
