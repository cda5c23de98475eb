/*
 * Reports the model as unsupported and discards the modules-completed flag, so no completion state
 * is ever kept.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.entlive.template.IUTemplateBaseConfigCore

class DefaultUTemplateBaseConfigCoreImpl : IUTemplateBaseConfigCore {
    override fun isSupportedModel(): Boolean {
        return false
    }

    override fun setModulesCompleted(moduleCompleted: Boolean) {
    }
}
