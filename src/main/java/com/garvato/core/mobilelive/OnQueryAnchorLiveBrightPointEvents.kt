/*
 * Event carrying an anchor bright point query result: a result code, the returned video infos and
 * paging flags.
 */
package com.garvato.core.mobilelive

import com.yy.sv.videoinfo.bean.proto.nano.AnchorBright

class OnQueryAnchorLiveBrightPointEvents(
        val result: Int,
        val anchorVideoInfos: MutableList<AnchorBright.AnchorVideoInfo>,
        val isLoadMore: Boolean,
        val isLastPage: Boolean
) {

}
