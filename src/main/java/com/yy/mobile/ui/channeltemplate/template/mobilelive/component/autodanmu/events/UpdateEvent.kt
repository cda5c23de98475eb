/*
 * Update event; the flag marks whether mic settings triggered it.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.events

class UpdateEvent(val isMicSetting: Boolean = false)
