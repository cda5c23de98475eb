/*
 * Registers the advert message type when constructed, then subscribes to its broadcasts. Each
 * decoded push is logged and delivered on the main thread in two ways: as an RxBus event and as
 * the latest value of the LiveData in the shared view model. Callers reach that view model through
 * getAdvertViewModel.
 */
package com.garvato.core.advert

import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class AdvertCoreImpl : AbstractBaseCore(), IAdvertCore {

    val logTag = "AdvertCoreImpl"
    private val viewModel = AdvertViewModel()

    init {
        AdvertProtocol.registerProtos()
        registerAdvertNotify()
    }

    private fun registerAdvertNotify() {
        registerBroadcast(AdvertProtocol.PAdvertBC::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bc ->
                MLog.info(logTag, "registerAdvertNotify PAdvertBC $bc")
                RxBus.getDefault().post(AdvertBcEvent(bc))
                // A second AdvertBcEvent instance is built here. Assigning LiveData.value is only
                // allowed on the main thread, which the observeOn above guarantees.
                viewModel.advertBcEvent.value = AdvertBcEvent(bc)
            }, RxUtils.errorConsumer(logTag))
    }

    override fun getAdvertViewModel(): AdvertViewModel {
        return viewModel
    }
}
