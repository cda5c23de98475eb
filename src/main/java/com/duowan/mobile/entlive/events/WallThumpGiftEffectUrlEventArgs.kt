package com.duowan.mobile.entlive.events

/**
 * Posted with the URL of the wall-thump gift effect when the server sends it.
 */
class WallThumpGiftEffectUrlEventArgs(val giftUrl: String?)
