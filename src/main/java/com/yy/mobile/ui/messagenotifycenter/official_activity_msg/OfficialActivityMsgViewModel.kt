/*
 * Loads activity messages page by page through IOfficiaActivityCore and publishes the accumulated
 * list through LiveData for the fragment to observe. Every page goes into one cached list: the
 * first page is appended, later pages are inserted at the front, and the whole list is reposted
 * each time. The appData string returned with each response is kept and sent with the next page
 * request. A page shorter than requested marks the end. All subscriptions share one
 * CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.yy.mobile.ui.messagenotifycenter.official_activity_msg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.im.IOfficiaActivityCore
import com.garvato.core.im.activity.ActivityMsgInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class OfficialActivityMsgViewModel : ViewModel() {
    companion object {
        const val TAG = "OfficialActivityMsgViewModel"
    }
    /**
     * Seeded with an empty list so observers get a value before the first response arrives.
     */
    private val mutableData: MutableLiveData<List<ActivityMsgInfo>> = MutableLiveData<List<ActivityMsgInfo>>().also { it.postValue(emptyList()) }
    private val liveData: LiveData<List<ActivityMsgInfo>> = mutableData
    private var appData: String = ""
    private val disposables = CompositeDisposable()
    private val cachedList: ArrayList<ActivityMsgInfo> = ArrayList()
    private var noMoreData: Boolean = false

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    class Factory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = OfficialActivityMsgViewModel() as T
    }

    fun getData() = liveData

    fun requestMessage() {
        disposables.add(
                ICoreManagerBase.get(IOfficiaActivityCore::class.java).getMsgList(0, 10, "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            MLog.error(TAG, "requestMessage response is $it")
                            appData = it.appData
                            val list = it.msgList.map { ActivityMsgInfo(false, it.clientType, it.clientId, it.name, it.version, it.platform, it.deviceModel, it.token) }
                            // Fewer items than the ten requested means there are no further pages.
                            if (list.size < 10) noMoreData = true
                            cachedList.addAll(list)
                            mutableData.postValue(cachedList)
                        }, {
                            MLog.error(TAG, "requestMessage error msg is ${it.message}")
                        })
        )
    }

    fun requestMsgVisited() {
        disposables.add(
                ICoreManagerBase.get(IOfficiaActivityCore::class.java).msgVisited()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            MLog.error(TAG, "requestMsgVisited response value is $it")
                        }, {
                            MLog.error(TAG, "requestMsgVisited error msg is ${it.message}")
                        })
        )
    }

    fun requestMoreMessage(from: Int = 0, size: Int = 10) {
        // Once the end is reached no request is sent, but the cached list is reposted so the
        // observer still runs after a pull-to-refresh.
        if (noMoreData) {
            mutableData.postValue(cachedList)
            return
        }

        disposables.add(
                ICoreManagerBase.get(IOfficiaActivityCore::class.java).getMsgList(from, size, appData)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            MLog.error(TAG, "requestMoreMessage response is $it")
                            appData = it.appData
                            val list = it.msgList.map { ActivityMsgInfo(false, it.clientType, it.clientId, it.name, it.version, it.platform, it.deviceModel, it.token) }
                            if (list.size < size) noMoreData = true
                            // Inserted at index 0 so a page fetched on pull-to-refresh appears
                            // above the items already shown.
                            cachedList.addAll(0, list)
                            mutableData.postValue(cachedList)
                        }, {
                            MLog.error(TAG, "requestMoreMessage error msg is ${it.message}")
                        })
        )
    }
}
