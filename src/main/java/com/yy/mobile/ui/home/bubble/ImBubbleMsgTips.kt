/*
 * Shows a bubble popup above an anchor view that lists IM notification counts by category. show
 * inflates a fresh layout, binds its RecyclerView to the one long-lived adapter and sets a click
 * handler. That handler logs a statistic, sends UpdateImBubbleMsgAction, opens the message page
 * and closes the popup. update turns the count map into list items and replaces the adapter
 * contents. Once the listener is set, dismissing the popup sends UpdateImBubbleMsgAction again.
 */
package com.yy.mobile.ui.home.bubble

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.mobile.ui.widget.bubblelayout.BubblePopupWindow
import com.yy.mobile.util.RxUtils
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.im.request.UpdateImBubbleMsgAction
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.Flowable
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.sdk19.coroutines.onClick

/**
 * @description: Im消息类气泡提示
 **/
class ImBubbleMsgTips(private var mContext: Context, private val viewParent: View) {

    /**
     * Null until the first show and reused after it, so dismiss does nothing before then.
     */
    private var popupWindow: BubblePopupWindow? = null
    private lateinit var mRootView: View
    private val adapter = MultiTypeAdapter()
    init {

        // Each item binder gets a callback that closes the popup.
        adapter.register(ImBubbleInfo::class.java, ImBubbleVB {
            dismiss()
        })
    }

    /**
     * Adds space pixels to the left, right and bottom of each item but none on top; show passes
     * 20.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
        }
    }

    public fun update(imMsgData: Map<String, String>) {
        var bubbleList = emptyList<ImBubbleInfo>()
        // With no scheduler, fromIterable runs synchronously on the calling thread, so bubbleList
        // is complete before it is assigned to the adapter.
        Flowable.fromIterable(imMsgData.entries)
            .map {
                // Unknown keys become ImBubbleInfo(0, 0) items instead of being dropped. A
                // non-numeric count makes toInt throw, and the error ends the stream at that
                // entry.
                when(it.key) {
                    "IM_ATTENTION_NOTIFY" -> ImBubbleInfo(1, it.value.toInt())
                    "IM_PK_NOTIFY" -> ImBubbleInfo(2, it.value.toInt())
                    "IM_COMMENT" -> ImBubbleInfo(3, it.value.toInt())
                    "IM_LIKE" -> ImBubbleInfo(4, it.value.toInt())
                    else -> ImBubbleInfo(0, 0)
                }
            }
            .subscribe({
                bubbleList = bubbleList + it
            }, RxUtils.errorConsumer(TAG))
        adapter.items=bubbleList
        adapter.notifyDataSetChanged()
    }

    public fun show(imMsgData: Map<String, String>) {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.im_bubble_msg_recycle_view, null)
        val recyclerview = mRootView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerview.adapter = adapter
        // Each show inflates a new RecyclerView, so the decoration is added once per view.
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacesItemDecoration(20))

        mRootView.onClick {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(),
                "50022",
                "0002")
            YYStore.INSTANCE.requestAsync(UpdateImBubbleMsgAction())

            NavigationUtils.toMyMessage(mContext)
            dismiss()
        }

        // Runs after the adapter is attached so the data change reaches the new view.
        update(imMsgData)

        popupWindow?.isShowing
        // Closes any open instance before the same window is shown again with new content.
        dismiss()
        popupWindow = (popupWindow ?: BubblePopupWindow(mContext)).apply {
            setContent(mRootView)
            // 设置气泡浮层消失事件监听
            this.setOnDismissListener {
                YYStore.INSTANCE.requestAsync(UpdateImBubbleMsgAction())
            }
            // The y offset lifts the popup by the anchor height plus the content height, e.g. 100
            // and 200 give -300.
            showAsDropDown(
                viewParent,
                getContentHeight() - mRootView.measuredWidth + viewParent.measuredWidth / 2 - 50,
                -viewParent.measuredHeight - getContentHeight()
            )
        }

    }
    public fun dismiss() {
        popupWindow?.dismiss()
    }
    companion object {
        const val TAG = "ImBubbleMsgTips"
    }
}
