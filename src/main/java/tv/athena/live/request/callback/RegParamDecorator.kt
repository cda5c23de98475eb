/*
 * Lets an implementer expose an int-keyed parameter map; the default supplies none.
 */
package tv.athena.live.request.callback

interface RegParamDecorator {
    fun getParams(): HashMap<Int, Any>? {
        return null
    }

    companion object {
        const val defaultKey = 0x11
    }
}
