package tv.athena.live.player.bean

/**
 * 播放器统计用到的上下文信息
 * @param scene              场景
 * @param euid               用户id
 * @param cln                客户端名称
 * @param appinfo            app信息
 * @param hdid               hdid
 * @param lsq                lsq
 * @param pkg                圈子app
 * @param qxd                qxd
 * @param fbl                fbl
 * @param osv                系统版本
 * @param cdps               cdps
 */
data class PlayerStatisticsInfo(
    var scene: Int,
    var euid: String,
    var cln: String,
    var appinfo: String,
    var hdid: String?,
    var lsq: String?,
    var pkg: String?,
    var qxd: String?,
    var fbl: String?,
    var osv: String?,
    var cdps: String?
)
