package com.yy.live.module.areaar.event

/** Posted when the user cancels the drag-gift dialog, so the pending area gift is not sent. */
class SendDragGiftCancelEvent
