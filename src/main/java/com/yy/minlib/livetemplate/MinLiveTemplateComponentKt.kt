/*
 * Log tag for MinLiveTemplateComponent, visible from Java through MinLiveTemplateComponentKt.
 */
@file:JvmName("MinLiveTemplateComponentKt")

package com.yy.minlib.livetemplate

const val MIN_LIVE_TEMPLATE_TAG = "MinLiveTemplateComponent"
