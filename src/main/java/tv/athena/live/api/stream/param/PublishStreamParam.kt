/*
 * Adds a first-stream flag, true by default, to the base stream parameters.
 */
package tv.athena.live.api.stream.param

class PublishStreamParam : AbsStreamParam() {
    /**
     * 是否是第一路推流，创房初始化代表是主微
     */
    var isFirstMic = true

    override fun toString(): String {
        return "PublishStreamParam(isFirstMic=$isFirstMic) ${super.toString()}"
    }


}
