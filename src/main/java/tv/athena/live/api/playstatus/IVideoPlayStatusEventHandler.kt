/*
 * Single registration point for player event streams. It covers play status listeners, misc event
 * handlers, and the ILivePlayer viewer, stream, QoS and extra-player handlers, each with a
 * matching remove method. Play status and viewer handlers keep deprecated overloads beside their
 * replacements.
 */
package tv.athena.live.api.playstatus

import tv.athena.live.streamaudience.ILivePlayer

interface IVideoPlayStatusEventHandler {
    @Deprecated("请使用addPlayStatusListener(listener: AbsPlayStatusListener?)")
    fun addPlayStatusListener(listener: VideoPlayStatusListener)
    fun addPlayStatusListener(listener: AbsPlayStatusListener?)
    fun addMiscEventHandler(miscEventHandler: IMiscEventHandler)

    /**
     * Both removal overloads accept null, unlike the deprecated add overload, which requires a
     * listener.
     */
    fun removePlayStatusListener(listener: VideoPlayStatusListener?)
    fun removePlayStatusListener(listener: AbsPlayStatusListener?)
    fun removeMiscEventHandler(miscEventHandler: IMiscEventHandler)

    @Deprecated("请使用AbsViewerEventHandler")
    fun addViewerEventHandler(viewerEventHandler: ILivePlayer.ViewerEventHandler)
    fun addViewerEventHandler(viewerEventHandler: ILivePlayer.AbsViewerEventHandler)
    @Deprecated("请使用AbsViewerEventHandler")
    fun removeViewerEventHandler(viewerEventHandler: ILivePlayer.ViewerEventHandler)
    /**
     * This is the only viewer removal that accepts null; its add counterpart and the deprecated
     * pair need a value.
     */
    fun removeViewerEventHandler(viewerEventHandler: ILivePlayer.AbsViewerEventHandler?)

    /**
     * Stream, QoS and extra-player handlers take non-null arguments for both add and remove.
     */
    fun addStreamEventHandler(streamEventHandler: ILivePlayer.StreamEventHandler)
    fun removeStreamEventHandler(streamEventHandler: ILivePlayer.StreamEventHandler)

    fun addQosEventHandler(qosEventHandler: ILivePlayer.QosEventHandler)
    fun removeQosEventHandler(qosEventHandler: ILivePlayer.QosEventHandler)

    fun addPlayerExtraEventHandler(handler: ILivePlayer.PlayerExtraEventHandler)
    fun removePlayerExtraEventHandler(handler: ILivePlayer.PlayerExtraEventHandler)
}
