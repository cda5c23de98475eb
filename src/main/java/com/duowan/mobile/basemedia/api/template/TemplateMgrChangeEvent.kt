/*
 * Event that carries two flags, isChange and inSideConfig, for template-manager changes.
 */
package com.duowan.mobile.basemedia.api.template

data class TemplateMgrChangeEvent(
    val isChange: Boolean,
    val inSideConfig: Boolean
)
