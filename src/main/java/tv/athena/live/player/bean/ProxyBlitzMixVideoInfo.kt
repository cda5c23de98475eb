/*
 * Mutable data holder for one uid's entry in a mixed video: output size, crop and layout
 * rectangles, canvas size, plus layer order, opacity and content type.
 */
package tv.athena.live.player.bean

data class ProxyBlitzMixVideoInfo(
        var uid: String?,
        // 混流后视频宽高
        var width: Int,
        var height: Int,
        var cropX: Int,
        var cropY: Int,
        var cropW: Int,
        var cropH: Int,
        var layoutX: Int,
        var layoutY: Int,
        var layoutW: Int,
        var layoutH: Int,
        var canvasW: Int,
        var canvasH: Int,
        var zOrder: Int, // 图层索引
        var alpha: Float, // 图层透明度
        var frameContentType: Int // 视频内容类型
)
