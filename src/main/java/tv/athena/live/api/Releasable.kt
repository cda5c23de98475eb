package tv.athena.live.api

/**
 * Something that holds resources until release is called.
 */
interface Releasable {
    fun release()
}
