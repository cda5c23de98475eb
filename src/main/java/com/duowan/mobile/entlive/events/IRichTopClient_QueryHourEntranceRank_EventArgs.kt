package com.duowan.mobile.entlive.events

/**
 * 查询小时榜成功
 */
class IRichTopClient_QueryHourEntranceRank_EventArgs(val entranceList: List<Map<String, String>>) {

}
