package com.garvato.core.luckybag.event

/**
 * The anchors of the user's fan clubs were answered; lucky-bag conditions are checked again.
 */
class OnAllTloveAnchorRspEvent
