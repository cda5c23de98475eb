package com.duowan.mobile.livebasebiz.event

/**
 * Asks the chat input to delete one character, as the Backspace key does; it carries nothing else.
 */
class IChatEmotionClient_onDeleteInputMsg_EventArgs
