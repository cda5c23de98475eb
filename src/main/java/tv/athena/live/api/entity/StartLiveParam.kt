/*
 * Adds a title, a cover URL and cover-cropping options to the shared live parameters; the class is
 * open, so it can be subclassed further.
 */
package tv.athena.live.api.entity

/**
 * @property liveTitle         直播标题
 * @property uploadedCoverUrl  封面图的URL地址
 * @property openCutCover      是否开启封面裁剪
 * @property coverSize         指定的切图比例（宽高比），默认"1:1"
 *
 */
open class StartLiveParam : AbsLiveParam() {

    var liveTitle: String? = null

    var uploadedCoverUrl: String? = null

    var openCutCover = false

    var coverSize = "1:1"

    /**
     * Prints this class's own fields first, then the inherited fields through super.toString().
     */
    override fun toString(): String {
        return "StartLiveParam(liveTitle=$liveTitle" +
                ", uploadedCoverUrl=$uploadedCoverUrl" +
                ") coverSize=$coverSize" +
                " openCutCover=$openCutCover" +
                ", ${super.toString()}"
    }
}
