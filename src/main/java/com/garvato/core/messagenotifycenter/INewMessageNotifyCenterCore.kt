/*
 * Core interface for the message notify center that marks messages as read by id.
 */
package com.garvato.core.messagenotifycenter

import com.garvato.core.IBaseCore

interface INewMessageNotifyCenterCore: IBaseCore {
    fun markMessagesRead(id: Long)
}
