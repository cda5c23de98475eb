package tv.athena.util

/**
 * Describes Either type
 */
sealed class Either<out L, out R> {
    /**
     * Represents the left side of [Either] class which by convention is a 'Failure'.
     */
    data class Left<out L>(val a: L) : Either<L, Nothing>()

    /**
     * Represents the right side of [Either] class which by convention is a 'Success'.
     */
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    /**
     * Returns `true` if this is a [Left], `false` otherwise.
     */
    fun isLeft(): Boolean = this is Left

    /**
     * Returns `true` if this is a [Right], `false` otherwise.
     */
    fun isRight(): Boolean = this is Right

    /**
     * Returns given value wrapped in the [Left] class.
     */
    fun <T> left(o: T): Left<T> = Left(o)

    /**
     * Returns given value wrapped in the [Right] class.
     */
    fun <T> right(o: T): Right<T> = Right(o)

    /**
     * Applies fnL if this is a [Left] or fnR if this is a [Right].
     */
    fun fold(fnL: (L) -> Any, fnR: (R) -> Any): Any {
        // The when needs no else branch because Either is sealed; both results come back as Any,
        // so callers must cast.
        return when (this) {
            is Left -> fnL(this.a)
            is Right -> fnR(this.b)
        }
    }
}
