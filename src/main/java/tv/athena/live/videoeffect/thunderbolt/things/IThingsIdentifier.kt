/*
 * Contract for an object detector. It is configured with model paths, an enable switch and an
 * integer type, and reports its results to a ThingsIdentifierListener.
 */
package tv.athena.live.videoeffect.thunderbolt.things

interface IThingsIdentifier {

    /**
     * 当前每次都是重写素材列表，只支持Android文件路径
     */
    fun setModelPaths(@Suppress("UNUSED_PARAMETER") paths: Array<String>)

    fun setListener(@Suppress("UNUSED_PARAMETER") listener: ThingsIdentifierListener)

    fun setEnabled(@Suppress("UNUSED_PARAMETER") enabled: Boolean)

    fun setThingsType(@Suppress("UNUSED_PARAMETER") type: Int)
}
