/*
 * Exposes the channel component API by forwarding every call unchanged to the YYChannelViewModel
 * given at construction. The view model holds the join status, cached result, pending callback and
 * listeners, so this class keeps no state and each answer reflects the view model at call time.
 */
package tv.athena.live.component.channel

import java.util.HashMap

import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.IYYChannelComponentApi

class YYChannelApiImpl(private val viewModel: YYChannelViewModel) : IYYChannelComponentApi {
    override fun getChannelStatus(): IAthLiveRoom.JoinStatus {
        return viewModel.getChannelStatus()
    }

    override fun getJoinResult(): IAthLiveRoom.JoinResult? {
        return viewModel.getJoinResult()
    }

    override fun leave() {
        viewModel.leave()
    }

    override fun addJoinStatusListener(listener: IYYChannelComponentApi.IJoinStatusListener) {
        viewModel.addJoinStatusListener(listener)
    }

    override fun removeJoinStatusListener(listener: IYYChannelComponentApi.IJoinStatusListener) {
        viewModel.removeJoinStatusListener(listener)
    }

    override fun hasJoinedChannel(): Boolean {
        return viewModel.hasJoinedChannel()
    }

    /**
     * The view model reads sid, subSid, props, appJoinType and businessId from these params by
     * key.
     */
    override fun join(params: HashMap<String, Any>,
                      callback: IDataCallback<IAthLiveRoom.JoinResult>?) {
        viewModel.join(params, callback)
    }

}
