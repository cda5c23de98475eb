@file:JvmName("EitherKt")

package tv.athena.util

/**
 * Composes 2 functions
 * Operator sign is "*"
 *
 * @param f function to be composed with
 * @return a function that applies this function, then f
 */
operator fun <A, B, C> ((A) -> B).times(f: (B) -> C): (A) -> C {
    // The left operand runs first: (g * f)(x) equals f(g(x)).
    return { x: A -> f(this(x)) }
}

fun <T, L, R> Either<L, R>.map(fn: (R) -> T): Either<L, T> {
    return this.flatMap(fn * ::right)
}

fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> {
    // A Left short-circuits: fn never runs and the failure value carries over unchanged.
    return when (this) {
        is Either.Left -> Either.Left(this.a)
        is Either.Right -> fn(this.b)
    }
}
