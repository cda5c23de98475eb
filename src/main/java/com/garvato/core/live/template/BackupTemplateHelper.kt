/*
 * Returns true only when the template manager core exists and reports its template as changed.
 */
package com.garvato.core.live.template

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.garvato.core.CoreFactory

fun isBackupTemplateAvailable(): Boolean {
    return CoreFactory.getCore(ITemplateMgrCore::class.java)?.isTemplateChanged() ?: false
}
