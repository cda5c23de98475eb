/*
 * ViewModel that requests banner data from InteractDataRepo and posts it to bannerLiveData; that
 * LiveData sits in the companion object, so all instances share it.
 */
package com.yy.mobile.ui.interact.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yy.mobile.ui.interact.bean.InteractBannerInfo
import com.yy.mobile.ui.interact.repo.InteractDataRepo
import com.yy.mobile.util.log.MLog

class InteractModel : ViewModel() {
    companion object {
        const val TAG = "InteractModel"

        var bannerLiveData: MutableLiveData<InteractBannerInfo> = MutableLiveData()
    }

    fun getBannerInfoData(): MutableLiveData<InteractBannerInfo> {
        return bannerLiveData
    }

    fun fetchBannerData() {
        InteractDataRepo.requestDiscoverBannerData().subscribe({
            MLog.info(TAG, "[fetchBannerData]: $it")
            bannerLiveData.postValue(it)
        }, {
            // On failure an empty InteractBannerInfo is posted, so observers still receive a
            // value, with an empty banner list.
            bannerLiveData.postValue(InteractBannerInfo())
            MLog.errorWithThrowableTag(TAG, "[fetchBannerData] failed: ", it)
        })
    }
}
