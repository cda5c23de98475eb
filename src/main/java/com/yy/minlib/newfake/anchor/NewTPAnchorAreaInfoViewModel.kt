/*
 * Bridges the shared fake-data manager to the anchor info area. Two observers registered in init
 * turn anchor and business data updates into LiveData posts, cache entries and sandwich dot calls.
 * attachOwnerInfoView and detachOwnerInfoView manage one owner view inside a host container. The
 * visibility flag set on attach decides both the dot call made to SandwichManager and whether the
 * attached view is hidden. Observers are bound to this model's lifecycleRegistry and can be
 * dropped early with removeObservers; onCleared resets the flag, the views and the shared
 * LiveInfoDataCache.
 */
package com.yy.minlib.newfake.anchor

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.yy.minlib.newfake.BaseFakeViewModel
import com.yy.minlib.newfake.NewTPFakeDataManager
import com.yy.minlib.newfake.anchor.infocard.OfficialInfoCardRepository
import com.yy.minlib.newfake.data.NewTPAnchorInfo
import com.yy.minlib.newfake.data.NewTPFakeBizData
import com.yy.minlib.newfake.data.NewTPFakeOfficialInfo
import com.yy.minlib.newfake.data.NewTPOfficialInfo
import com.yy.minlib.newtp.SandwichDotLevel1
import com.yy.minlib.newtp.SandwichDotLevel2
import com.yy.minlib.newtp.SandwichManager
import com.yy.mobile.util.log.MLog

class NewTPAnchorAreaInfoViewModel : BaseFakeViewModel() {
    var ownerView: View? = null
    val tag = "NewTPAnchorAreaInfoViewModel"
    var extraView: View? = null

    private var officialInfo: NewTPFakeOfficialInfo? = null
    /**
     * 频道类型、主播信息与官方信息
     */
    val infoLiveData =
        MutableLiveData<Triple<Int, NewTPAnchorInfo, NewTPOfficialInfo>>()
    /**
     * 主播信息可见性
     */
    val visibleLiveData = MutableLiveData<Boolean>(false)
    val flagLiveData = MutableLiveData<Boolean>()
    var officialLiveData = MutableLiveData<NewTPFakeOfficialInfo>() // 官方信息卡片数据
    /**
     * For a common channel (type 0) with no anchor info, a placeholder anchor with a zero count is
     * substituted, so that type always carries a filled second element. The triple is stored in
     * LiveInfoDataCache before it is posted, so the cache builders see it at once.
     */
    private val fakeDataObserver = Observer<NewTPFakeBizData> {
        it?.let {
            MLog.info(tag, "NewTPFakeDataManager.fakeData, channelType = ${it.channelType}")
            if (it.anchorInfo == null && it.channelType == 0) {
                MLog.info(tag, "it.anchorInfo is null in NewTPFakeDataRepo.CHANNEL_IS_COMMON")
                it.anchorInfo = NewTPAnchorInfo("主播正在路上", "", 0)
            }
            val info = Triple(it.channelType, it.anchorInfo, it.officialInfo)
            LiveInfoDataCache.info = info
            infoLiveData.postValue(info)
            if (visibleLiveData.value == true) {
                SandwichManager.show(SandwichDotLevel2.AnchorInfo, true)
            }
        }
    }
    /**
     * Updates with an empty nick are ignored. Otherwise the pre-level dot is shown, with the extra
     * true argument only while the area is visible.
     */
    private val anchorInfoObserver = Observer<NewTPAnchorInfo> {
        it?.let {
            MLog.info(tag, it.toString())
            if (it.nick.isEmpty()) {
                MLog.info(tag, "anchorInfoFromUnion data it.nick.isEmpty()")
                return@Observer
            }
            if (visibleLiveData.value == true) {
                SandwichManager.show(SandwichDotLevel1.AnchorInfo_Pre, true)
            } else {
                SandwichManager.show(SandwichDotLevel1.AnchorInfo_Pre)
            }
        }
    }

    init {
        NewTPFakeDataManager.anchorInfo.observe(lifecycleRegistry, anchorInfoObserver)
        NewTPFakeDataManager.bizData.observe(lifecycleRegistry, fakeDataObserver)
    }

    /**
     * Serves the remembered card if there is one, else requests it. The result is kept only when
     * it is non-null, so a null reply leads to a new request on the next call.
     */
    fun loadOfficialInfo() {
        officialInfo?.let { officialLiveData.postValue(it) } ?: run {
            OfficialInfoCardRepository
                .requestOfficialInfo {
                    it?.let {
                        officialLiveData.postValue(it)
                        officialInfo = it
                    }
                }
        }
    }

    /**
     * 移除观察者
     */
    fun removeObservers() {
        MLog.info(tag, "removeAllObservers")
        NewTPFakeDataManager.anchorInfo.removeObserver(anchorInfoObserver)
        NewTPFakeDataManager.bizData.removeObserver(fakeDataObserver)
    }

    override fun onCleared() {
        super.onCleared()
        MLog.info(tag, "onCleared")
        visibleLiveData.value = false
        ownerView = null
        extraView = null
        officialInfo = null
        LiveInfoDataCache.clear()
    }

    /**
     * 加入主播信息模块UI
     * @param viewGroup 添加到的父容器
     * @param tpl 模板
     * @param isVisible 是否可见
     * @return 返回ownerView实例
     */
    fun attachOwnerInfoView(
        viewGroup: ViewGroup,
        tpl: String?,
        isVisible: Boolean
    ): View? {
        MLog.info(tag, "attachOwnerInfoView")
        // Only raises the flag to true. A false isVisible never hides an area that is already
        // visible.
        if (isVisible && visibleLiveData.value != isVisible) {
            visibleLiveData.value = isVisible
        }
        if (ownerView == null) {
            ownerView = BaseLiveOwnerInfoView(viewGroup.context, tpl)
        } else {
            val currentView = ownerView!!
            // A visible attach takes the old view out of its parent and replaces it with a fresh
            // one. An invisible attach keeps reusing the existing view.
            if (isVisible) {
                if (currentView.parent != null) {
                    (currentView.parent as ViewGroup).removeView(currentView)
                }
                ownerView = BaseLiveOwnerInfoView(viewGroup.context, tpl)
            }
            (currentView as BaseLiveOwnerInfoView).mTpl = tpl
        }
        ownerView?.let {
            // A View may have only one parent, so it is removed from any previous container before
            // addView.
            if ((it.parent) != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            viewGroup.addView(it)
            if ((it.parent) == null) {
                MLog.info(tag, "ownerInfoView add View not success")
            }
            if (visibleLiveData.value == false) {
                it.visibility = View.GONE
            }
        }
        return ownerView
    }

    fun detachOwnerInfoView(
        viewGroup: ViewGroup,
        isAyc: Boolean
    ) {
        MLog.info(tag, "detachOwnerInfoView")
        ownerView?.let {
            if (viewGroup == it.parent) {
                viewGroup.removeView(it)
            }
        }
    }
}
