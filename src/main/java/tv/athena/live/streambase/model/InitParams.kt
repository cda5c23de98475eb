/*
 * Immutable init parameters for app, business and scene.
 */
package tv.athena.live.streambase.model

data class InitParams(
    val appName: String?,
    val buzName: String?,
    val appId: Int,
    val sceneId: Int
) {
    /**
     * Compares all four properties and needs the exact same runtime class, so it agrees with the
     * generated hashCode over those fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InitParams

        if (appName != other.appName) return false
        if (buzName != other.buzName) return false
        if (appId != other.appId) return false
        return sceneId == other.sceneId
    }
}
