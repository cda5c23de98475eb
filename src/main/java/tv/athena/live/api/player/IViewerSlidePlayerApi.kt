package tv.athena.live.api.player

/**
 * A basic player for the slide (swipe between rooms) page; ViewerPlayerApiImpl.bindPlayerId takes
 * over its container.
 */
interface IViewerSlidePlayerApi : IBasicPlayerApi
