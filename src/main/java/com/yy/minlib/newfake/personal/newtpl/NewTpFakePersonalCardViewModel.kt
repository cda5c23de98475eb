/*
 * Fetches fake personal card data for a uid in the current channel and publishes it through
 * LiveData.
 */
package com.yy.minlib.newfake.personal.newtpl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.newfake.personal.FakePersonalCardRepo

class NewTpFakePersonalCardViewModel : ViewModel() {

    val personalData = MutableLiveData<FakeNewTplPersonalData>(null)

    suspend fun requestData(uid: Long, type: Int) {
        // Only type 1 maps to repo type 1; every other value, such as 0 or 3, maps to 2.
        val repoType = if (type == 1) 1 else 2
        val repo = FakePersonalCardRepo()
        val data: FakeNewTplPersonalData? = repo.requestPersonalData(uid, AthChannel.getSid(), repoType)
        // A null result keeps the previous value, and setting value needs the main thread.
        if (data != null) {
            personalData.value = data
        }
    }
}
