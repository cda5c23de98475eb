package tv.athena.annotation

/** Marks a Sly message handler; the generated `X$$SlyBinder` routes the messages to it. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MessageBinding
