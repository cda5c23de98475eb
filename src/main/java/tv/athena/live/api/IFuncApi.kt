package tv.athena.live.api

/**
 * Marker of a function API of the room info component (room info, online list, screen text,
 * beauty config).
 */
interface IFuncApi
