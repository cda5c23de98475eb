/*
 * Event reporting whether a cover upload succeeded and the resulting url.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.preview.event

class CoverUploadResultEvent(var success: Boolean, var url: String)
