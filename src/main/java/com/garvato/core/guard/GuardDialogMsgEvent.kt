package com.garvato.core.guard

/**
 * Posted when the user's own guard data (icon, jump url) changed; it carries nothing else.
 */
class GuardDialogMsgEvent
