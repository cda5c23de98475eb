/*
 * Holds one NewTPBottomView plus LiveData fields for the bottom bar's state. attach creates or
 * reuses the view and moves it into the given parent. detach removes it, calls initialize on it
 * and drops the reference. The forwarding methods act only while a view exists and otherwise do
 * nothing, and fetchChatLimitedData posts repository results into chatLimitedData. onCleared
 * resets loadingState and chatLimitedData and calls initialize on any remaining view without
 * removing it from its parent.
 */
package com.yy.minlib.newfake.bottom

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.yy.minlib.newfake.BaseFakeViewModel
import com.yy.minlib.newfake.chat.ChatLimitedData
import com.yy.minlib.newfake.chat.ChatLimitedRepository
import com.yy.mobile.util.log.MLog

/**
 * 麦上底部三明治ViewModel
 */
class NewTPBottomViewModel : BaseFakeViewModel(){
    private val tag ="NewTPBottomViewModel"

    val visibleState = MutableLiveData<Boolean>()
    val interactionState = MutableLiveData<Boolean>() //交互行为（可用与禁用）
    val titleText = MutableLiveData<String>()
    val textList = MutableLiveData<List<String>>()
    val subtitleText = MutableLiveData<String>()
    /**
     * Starts false; attach sets it true when shouldShow is true and never sets it back, while
     * onCleared resets it to false.
     */
    val loadingState = MutableLiveData<Boolean>(false)
    val redDotState = MutableLiveData<RedDotState>()
    val moreIconState = MutableLiveData<Boolean>()
    val giftNoticeState = MutableLiveData<Boolean>()
    //聊天受限数据
    var chatLimitedData = MutableLiveData<ChatLimitedData>()
    var moreVisible = MutableLiveData<Boolean>() //更多按钮显示
    var chatVisible = MutableLiveData<Boolean>() //聊天按钮显示
    var rightDotVisible = MutableLiveData<Boolean>() //聊天按钮右侧红点显示
    var giftAnchorView  = MutableLiveData<View>() //礼物按钮view
    var moreAnchorView  = MutableLiveData<View>() //更多按钮view
    var expandAnchorView  = MutableLiveData<View>() //扩展按钮view
    var bottomAnchorView  = MutableLiveData<View>() //底部view（大的三明治view）
    var expandVisible  = MutableLiveData<Boolean>() //扩展按钮的显隐状态

    /**
     * Typed as View but always cast to NewTPBottomView; attach is the only place that creates it,
     * always as NewTPBottomView.
     */
    var bottomView:View? = null

    override fun onCleared() {
        MLog.info(tag,"onCleared, viewModelObj = $this")
        super.onCleared()

        // Uses setValue, so onCleared must run on the main thread.
        loadingState.value = false
        chatLimitedData.value = null
        bottomView?.apply {
            MLog.debug(tag,"bottom detach，bottomView = $bottomView")
            (this as NewTPBottomView).initialize()
        }
    }

    /*
    礼物按钮相对于右下角的位置
     */
    fun giftIconAnchorRect(): Rect {
        // Without a view the caller gets an all-zero Rect, not null.
        if (bottomView != null) {
            return (bottomView as NewTPBottomView).giftIconAnchorRect
        }
        MLog.info(tag, "giftIconAnchorByRightBottom error");
        return Rect(0, 0, 0, 0)
    }

    fun fetchChatLimitedData(){
        ChatLimitedRepository.fetchData {
            // postValue can be called from any thread, and the value is delivered on the main
            // thread.
            chatLimitedData.postValue(it)
        }
    }

    fun attach(parent: ViewGroup, shouldShow: Boolean): View {
        // loadingState only ever moves to true here; a false shouldShow leaves it unchanged.
        if (shouldShow && loadingState.value!=shouldShow) {
            loadingState.value = shouldShow
        }
        // When shouldShow is true, any existing view is taken out of its parent and replaced by a
        // new one; the old view is not initialized.
        if (shouldShow) {
            if( bottomView != null   && bottomView?.parent != null){
                (bottomView?.parent as ViewGroup).removeView(bottomView)
            }
            bottomView = NewTPBottomView(parent.context)
        }

        // When shouldShow is false, an existing view is reused, and a new one is created only if
        // none exists.
        bottomView = bottomView?: NewTPBottomView(parent.context)
        MLog.info(tag,"$this, bottom attach, $bottomView")
        // addView throws for a child that already has a parent, so the view is removed from its
        // previous one first.
        if (bottomView!!.parent != null) {
            (bottomView!!.parent as ViewGroup).removeView(bottomView)
        }
        parent.addView(bottomView)
        return bottomView!!
    }

    fun detach(parent: ViewGroup) {
        MLog.info(tag,"bottom detach，viewModelObj = $this")
        bottomView?.run {
            MLog.debug(tag,"bottom detach，bottomView = $bottomView")
            // The view is removed only if it belongs to the given parent; it is still initialized
            // and dropped in either case.
            if (parent == bottomView!!.parent) {
                MLog.info(tag,"rmove bottomView from parent")
                parent.removeView(bottomView)
            }
            (this as NewTPBottomView).initialize()
            bottomView = null
        }
    }

    /**
     * Without a view the call is dropped, not queued, so callers need to attach first.
     */
    fun addExpandView(expandView: BottomExpandView, direction:BottomExpandViewDirection){
        bottomView?.also {
            MLog.info(tag,"addExpandViewInGiftAnchor $direction")
            (it as NewTPBottomView).addExpandView(expandView,direction)
        }
    }

    fun showMoreDialog(fragmentManager:FragmentManager){
        bottomView?.also {
            MLog.info(tag,"showMoreDialog")
            (it as NewTPBottomView).showMoreDialog(fragmentManager)
        }
    }

    /**
     * 用于显示隐藏弹性view参数化
     */
    fun setExpandViewVisible(visible : Boolean, expandView: BottomExpandView, direction: BottomExpandViewDirection = BottomExpandViewDirection.Right){
        // direction defaults to Right; does nothing when no view is attached.
        bottomView?.also {
            MLog.info(tag,"expandViewVisiableStateProxy $visible, $expandView")
            (it as NewTPBottomView).setExpandViewVisible(visible,expandView,direction)
        }
    }
}
