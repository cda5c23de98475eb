/*
 * Holds the name constant for the assistant core.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.core

val coreName = "AssistantCoreImpl"
