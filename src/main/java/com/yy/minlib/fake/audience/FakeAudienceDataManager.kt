/*
 * Connects a UI listener to the IFakeAudienceService that DartsApi provides. requestAudience
 * passes only responses with errCode 0 to the listener. If no service is registered, every call
 * does nothing.
 */
package com.yy.minlib.fake.audience

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.fake.audience.data.MiniLibAudience

class FakeAudienceDataManager {

    private var listener: FakeAudienceDataListener? = null
    private val service: IFakeAudienceService? =
        DartsApi.getDartsNullable(IFakeAudienceService::class.java)

    fun setListener(callback: FakeAudienceDataListener?) {
        listener = callback
    }

    fun requestAudience() {
        service?.fetchAudience {
            if (it.errCode == 0) {
                // The listener is read when the response arrives, so setting or clearing it after
                // the request still takes effect.
                listener?.onAudienceLoaded(it.data)
            }
        }
    }

    fun cancelRequest() {
        service?.cancelAllRequest()
    }

    interface FakeAudienceDataListener {
        fun onAudienceLoaded(audiences: List<MiniLibAudience>)
    }
}
