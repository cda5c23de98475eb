/*
 * Event payload holding one read-only preview flag, fixed at construction.
 */
package com.yy.mobile.basiceffectapi.event

class VideoEffectPreviewEventArg(isPreView: Boolean) {

    val preview = isPreView
}
