/*
 * Wraps one RadioPlayer built from the component's live instance and ties it to channel
 * membership: constructing the manager registers it as a join-channel listener, and leaving the
 * channel releases the player. onAddGroupInfo passes group info to the player, applies the stored
 * subscribe app id, then calls play, so setSubscribeAppId must come first for the id to take
 * effect. start and stop only act when the playing state differs, and detach removes the listener
 * registration.
 */
package tv.athena.live.component.player.radioplayer

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.audience.RadioPlayer
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streambase.model.Channel
import tv.athena.live.utils.ALog

internal class RadioPlayerManager(val componentApi: YYViewerComponentApiImpl) :
    JoinChannelListener {

    /**
     * Stays 0 until setSubscribeAppId is called and is read only in onAddGroupInfo, so a later
     * change reaches the player on the next group-info add.
     */
    private var subscribeAppId: Int = 0

    var radioPlayer: RadioPlayer = RadioPlayer(componentApi.getYlkLive())

    init {
        componentApi.getChannelComponentApi()?.addJoinChannelListener(this)
    }

    fun setSubscribeAppId(appId: Int) {
        ALog.info(TAG, "setSubscribeAppId:$appId")
        subscribeAppId = appId;
    }

    fun onRemoveGroupInfo(groupInfos: Set<GroupInfo>) {
        ALog.info(TAG, "onRemoveGroupInfo called with: groupInfos = $groupInfos")
        radioPlayer.removeGroupInfo(groupInfos)
    }

    fun stop() {
        ALog.info(TAG, "stop called with: isPlaying status = " + radioPlayer.isPlaying)
        if (radioPlayer.isPlaying) {
            radioPlayer.stop()
        }
    }

    override fun onJoinFailed(code: Int, msg: String) {
        super.onJoinFailed(code, msg)
    }

    override fun onJoinSuccess(channel: Channel) {
        super.onJoinSuccess(channel)
    }

    override fun onLeave() {
        super.onLeave()
        radioPlayer.release()
    }

    override fun willJoin(channel: Channel) {
        super.willJoin(channel)
    }

    fun onAddGroupInfo(groupInfos: Set<GroupInfo>) {
        ALog.info(TAG, "onAddGroupInfo called with: groupInfos = $groupInfos")
        radioPlayer.addGroupInfo(groupInfos)
        radioPlayer.subAppId = subscribeAppId
        radioPlayer.play()
    }

    fun start() {
        ALog.info(TAG, "start called with: isPlaying status = " + radioPlayer.isPlaying)
        if (!radioPlayer.isPlaying) {
            radioPlayer.play()
        }
    }

    /**
     * After this, onLeave is no longer delivered here, so the player is not released on a later
     * leave.
     */
    fun detach(){
        componentApi.getChannelComponentApi()?.removeJoinChannelListener(this)
    }
}
