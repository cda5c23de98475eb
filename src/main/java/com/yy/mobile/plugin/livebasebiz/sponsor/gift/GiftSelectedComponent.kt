/*
 * Component that shows gift category 1 in a four-column grid, lets the user pick one gift and
 * reports the choice or a back tap through a listener. newInstance stores the preselected id in
 * the arguments. onViewCreated reads that id back, applies it to the lazily built adapter, fills
 * the adapter from GiftApi and then attaches it. The confirm button hands the adapter's
 * selectedModel to the listener, or shows a toast when nothing is selected. setListener must be
 * called before the user taps, because both buttons do nothing without a listener.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.livebasebiz.api.GiftApi
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.GridSpaceItemDecoration
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class GiftSelectedComponent : Component<MvpPresenter<MvpView>, MvpView>(),EventCompat {

    private var listener: GiftSelectedListener? = null
    /**
     * The adapter is built on first access and is null if the component has no context at that
     * moment. Every use below accepts null.
     */
    private val adapter by lazy {
        context?.let {
            GiftSelectedAdapter(it)
        }
    }
    companion object {
        const val TAG = "GiftSelectedComponent"
        const val GIFT_ID_KEY = "KEY_GIFT_ID"
        /**
         * The default of 0 stores 0 as the preselected id. Passing null leaves the arguments
         * unset, so the adapter keeps its -1.
         */
        fun newInstance(giftId : Int? = 0) : GiftSelectedComponent {
            return GiftSelectedComponent().also {
                if (giftId != null) {
                    val arg = Bundle().apply {
                        putInt(GIFT_ID_KEY,giftId)
                    }
                    it.arguments = arg
                }
            }
        }
    }

    private fun buildGiftModels() : List<GiftSelectModel> {

        // An empty result becomes null, so both cases skip the log and return an empty model list.
        val list = CoreFactory.getCore(GiftApi::class.java).getGiftsByCategory(1).ifEmpty { null }
        return mutableListOf<GiftSelectModel>().also { models ->
            list?.let {
                MLog.info(TAG,"list size = ${it.size}")
                // Gifts with businessType 10 are left out of the grid.
                it.filter { it.businessType != 10 }.mapTo(models) { gift ->
                    val giftPrice = (gift.value/100F).toDouble()
                    GiftSelectModel(
                        gift.id,
                        gift.name,
                        gift.icon,
                        "${String.format("%.1f",giftPrice)}Y币"
                    )

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Adjust-resize makes the host window shrink when the soft keyboard opens instead of
        // covering the content.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.lbb_component_gift_selected, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is null when there is no arguments bundle. If a bundle exists but lacks the key,
        // getInt gives 0.
        setupGiftList(arguments?.getInt(GIFT_ID_KEY))
    }

    private fun setupGiftList(giftId: Int?) {
        val spaceDecoration = GridSpaceItemDecoration(
            ResolutionUtils.convertDpToPixel(14f, context).toInt(),
            ResolutionUtils.convertDpToPixel(15f, context).toInt(),
            ResolutionUtils.convertDpToPixel(15f, context).toInt(),
            0,
            ResolutionUtils.convertDpToPixel(15f, context).toInt()
        )
        requireView().findViewById<RecyclerView>(R.id.rv_gift_list).addItemDecoration(spaceDecoration)
        // Four cells per row.
        requireView().findViewById<RecyclerView>(R.id.rv_gift_list).layoutManager = GridLayoutManager(context,4)
        with(requireView().findViewById<RecyclerView>(R.id.rv_gift_list)) {
            // RecyclerView's own adapter property would shadow the component's here
            val giftAdapter = this@GiftSelectedComponent.adapter
            // The preselected id is applied before the items are set, so setItems can resolve
            // selectedModel and confirm works without a tap.
            giftAdapter.apply {
                giftId?.let {
                    this?.selectedGiftId = it
                }
            }?.also {
                it.items = buildGiftModels()
            }
            // The adapter is attached after its items are filled. A null adapter leaves the list
            // empty.
            this.adapter = giftAdapter
        }

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            listener?.onCancel()
        }

        requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // Reads the latest selection, which comes either from setItems matching the
            // preselected id or from the most recent tap.
            val model = adapter?.selectedModel
            if (model == null) {
                SingleToastUtil.showToast("请选择礼物")
            } else {
                listener?.onGiftSelected(model)
            }
        }
    }

    fun setListener(listener: GiftSelectedListener) {
        this.listener = listener
    }

    /**
     * onGiftSelected receives the confirmed model, and onCancel fires from the back icon.
     */
    interface GiftSelectedListener {

        fun onGiftSelected(model: GiftSelectModel)
        fun onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
