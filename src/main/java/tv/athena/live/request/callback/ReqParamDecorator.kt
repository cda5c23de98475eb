/*
 * Lets a callback attach extra int-keyed request parameters; the default returns null, so no
 * parameters are added.
 */
package tv.athena.live.request.callback

interface ReqParamDecorator {
    fun getParams(): HashMap<Int, Any>? {
        return null
    }

    companion object {
        const val defaultKey = 0x11
    }
}
