package tv.athena.live.request

/**
 * Marker of an interface whose methods PbRequest.create turns into service calls.
 */
interface IRequestApi
