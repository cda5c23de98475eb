/*
 * Holds a version string, a download value and a list of classified template messages, as one
 * immutable record.
 */
package com.garvato.core.messagenotifycenter

import com.garvato.core.messagenotifycenter.templetmessage.ClassifyTemplateMessage

data class MessageTypeData(val yyVersion: String, val download: String, val templateMessage: List<ClassifyTemplateMessage>)
