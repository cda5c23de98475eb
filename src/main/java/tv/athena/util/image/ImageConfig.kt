/*
 * Declares a string tag constant that is visible only inside this module.
 */
package tv.athena.util.image

internal const val TAG: String = "ImageConfig"
