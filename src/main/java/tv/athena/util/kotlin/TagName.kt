package tv.athena.util.kotlin

/**
 * Log tag of an object: its class's simple name.
 */
fun Any.getTagName(): String = javaClass.simpleName
