/*
 * Fetches old-template personal card data for an actor in the current channel and publishes it
 * through LiveData. A null result leaves the previous value in place.
 */
package com.yy.minlib.newfake.personal.old

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.newfake.personal.FakePersonalCardRepo

class OldFakePersonalCardViewModel : ViewModel() {

    val personalData = MutableLiveData<FakeOldTplPersonalData?>(null)

    suspend fun requestData(actorId: Long, mode: Int) {
        // Any mode other than 1 is sent as 2, so 0 or 3 both become 2.
        val nMode = if(mode == 1) 1 else 2
        FakePersonalCardRepo().requestOldTplPersonalData(actorId, AthChannel.sid, nMode)?.run {
            personalData.value = this
        }
    }
}
