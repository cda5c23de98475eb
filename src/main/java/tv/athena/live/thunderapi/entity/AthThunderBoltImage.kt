package tv.athena.live.thunderapi.entity

/**
 * Only waterMarkByServer can change after creation; it defaults to false.
 */
data class AthThunderBoltImage(
    val url:String,/**图片**/
    val x:Int,/**左上角横坐标 ，单位像素**/
    val y:Int,/**左上角纵坐标，单位像素**/
    val width:Int,/**展示的宽度，单位像素**/
    val height:Int,/**展示的高度，单位像素**/
    var waterMarkByServer:Boolean = false
)
