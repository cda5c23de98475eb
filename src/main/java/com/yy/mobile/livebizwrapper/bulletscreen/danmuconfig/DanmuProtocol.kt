/*
 * Holds the service id and URIs shared by the danmu messages; DanmuNotify and QueryDmPriInfoReq
 * pass these constants to their base class.
 */
package com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig

import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.ent.ProtosMapper

class DanmuProtocol {
    companion object {
        @JvmField val SERVICE_ID = Uint32(9997);
        @JvmField val QUERY_DM_PRI_INFO_URI = Uint32(1);
        @JvmField val SEND_DANMU_URI = Uint32(2);
        @JvmField val SEND_DANMU_RSP_URI = Uint32(3);
        @JvmField val DM_URI_4 = Uint32(4);
        @JvmField val DANMU_NOTIFY_URI = Uint32(6)

        /**
         * Hands all five message classes to ProtosMapper in one call.
         */
        fun registerProtocols() {
            ProtosMapper.registerProtocols(
                QueryDmPriInfoReq::class.java,
                QueryDmPriInfoRsp::class.java,
                SendDanmuReq::class.java,
                SendDanmuRsp::class.java,
                DanmuNotify::class.java,
            )
        }
    }
}
