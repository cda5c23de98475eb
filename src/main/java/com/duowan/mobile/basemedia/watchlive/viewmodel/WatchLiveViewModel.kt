/*
 * Fetches anchor info for the channel being joined and publishes it to observers through
 * anchorInfoLiveData. requestAnchorInfo reads the owner uid, channel ids and template id from
 * ChannelApi and hands a success callback to the anchor-area core; that callback posts the result.
 * The coroutine scope is cancelled when the view model is cleared.
 */
package com.duowan.mobile.basemedia.watchlive.viewmodel

import android.graphics.drawable.Drawable
import android.text.TextUtils

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.anchorarea.IAnchorAreaCore
import com.yy.mobile.anchorarea.MinAnchorInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class WatchLiveViewModel : ViewModel() {
    companion object {
        const val TAG = "WatchLiveViewModel"
    }

    val anchorInfoLiveData = MutableLiveData<MinAnchorInfo>()

    private val mLifecycleScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    var drawable: Drawable? = null

    fun requestAnchorInfo() {
        var subid = ChannelApi.Factory.get().getJoiningSubSid()
        // A negative sub sid falls back to the top sid, so -1 with top sid 1000 sends 1000 as
        // subid.
        if (subid < 0) {
            subid = ChannelApi.Factory.get().getJoiningTopSid()
        }

        var templateId = 0L
        // An empty template id stays 0; any other text is parsed with toLong, which throws
        // NumberFormatException for non-numeric values.
        if (!TextUtils.isEmpty(ChannelApi.Factory.get().getTemplateId())) {
            templateId = ChannelApi.Factory.get().getTemplateId().toLong()
        }
        // postValue lets the callback deliver from any thread. Failures are only printed, so
        // observers get no update on error.
        DartsApi.getDartsNullable(IAnchorAreaCore::class.java)
                .requestAnchorInfo(ChannelApi.Factory.get().channelOwUid, ChannelApi.Factory.get().joiningTopSid, subid,
                        templateId, Consumer { info -> anchorInfoLiveData.postValue(info) },
                        Consumer { t ->
                            t.printStackTrace()
                        })
    }

    override fun onCleared() {
        super.onCleared()
        mLifecycleScope.cancel()
    }
}
