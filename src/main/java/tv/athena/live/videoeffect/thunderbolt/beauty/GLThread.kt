/*
 * Runtime-visible marker for functions meant to run only on the GL thread.
 */
package tv.athena.live.videoeffect.thunderbolt.beauty

/**
 * 用于注明使用此注解的方法只能在 GL 线程中使用
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION
)
annotation class GLThread(@Suppress("unused") val desc: String = "")
