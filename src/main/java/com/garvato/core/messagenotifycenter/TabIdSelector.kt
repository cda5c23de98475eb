/*
 * Function object that uses a classify message's classifyId, converted to a string, as its tab id.
 */
package com.garvato.core.messagenotifycenter

import com.garvato.core.messagenotifycenter.templetmessage.ClassifyTemplateMessage

object TabIdSelector : (ClassifyTemplateMessage) -> String {
    override fun invoke(message: ClassifyTemplateMessage): String {
        return message.classifyId.toString()
    }

}
