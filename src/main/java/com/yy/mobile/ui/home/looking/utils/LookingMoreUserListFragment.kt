/*
 * Shows a bottom-anchored popup listing users, built from a Parcelable user list and a title
 * passed as fragment arguments. Callers build it with newInstance, which stores the arguments and
 * the FragmentManager, and then call showDialog, which shows the popup only if a manager was set.
 * onCreate reads the arguments and onCreateView inflates the layout. onStart sizes the window to
 * full width and 318dp tall at the bottom. onViewCreated binds the title, adapter and close
 * button, then sends a statistic event.
 */
package com.yy.mobile.ui.home.looking.utils

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.home.looking.entity.LookingUserInfoEntity
import com.yy.mobile.ui.home.looking.vh.LookingMoreUserVH
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import me.drakeet.multitype.MultiTypeAdapter

class LookingMoreUserListFragment : BasePopupComponent() {

    private var rootView: View? = null
    private var userList: MutableList<LookingUserInfoEntity>? = null
    private var mFragmentManager: FragmentManager? = null
    private val adapter = MultiTypeAdapter()

    private var contentTitle: String = ""

    private fun showFragment2(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    /**
     * Returns this; it does nothing if withFragmentManager was never called, because
     * mFragmentManager stays null.
     */
    fun showDialog() = apply {
        mFragmentManager?.apply {
            showFragment2(this)
        }
    }

    fun withFragmentManager(manager: FragmentManager) = apply {
        this.mFragmentManager = manager
    }

    /**
     * Drops the inflated view reference after dismissal so the fragment stops holding it.
     */
    override fun dismiss() {
        super.dismiss()
        rootView = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
        // A missing list leaves userList null, and onViewCreated then leaves the adapter empty.
        userList = arguments?.getParcelableArrayList(LIST_KEY)
        contentTitle = arguments?.getString(CONTENT_KEY) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(true)
        rootView = inflater.inflate(R.layout.fragment_looking_more_user_list, container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The non-null assertions assume the dialog and its window exist by onStart; otherwise
        // this throws.
        val window = dialog!!.window
        val attributes = window!!.attributes
        attributes.dimAmount = 0.2f
        //使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Converts 318dp to pixels using the device density, e.g. 954px at density 3.0; toInt
        // truncates any fraction.
        attributes.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 318F, resources.displayMetrics)
                .toInt()

        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = requireView().findViewById<TextView>(R.id.mTxtName)
        titleView.text = "TA们都在看 ${truncateName(contentTitle)}"
        // Each LookingUserInfoEntity maps to the single LookingMoreUserVH binder, so the linker
        // ignores position and data.
        adapter.register(LookingUserInfoEntity::class.java).to(LookingMoreUserVH(context))
            .withClassLinker { position, data ->
                LookingMoreUserVH::class.java
            }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = this@LookingMoreUserListFragment.adapter
        }
        MLog.error(TAG, "mList的值为：" + userList)
        // The adapter takes the list as its items, and notifyDataSetChanged redraws every row.
        userList?.let {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        // dismissAllowingStateLoss lets the close tap dismiss the popup even after the state has
        // been saved.
        requireView().findViewById<ImageView>(R.id.mImgClose).setOnClickListener {
            dismissAllowingStateLoss()
        }
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic("56301", "0007")
    }

    /**
     * Keeps at most 10 characters and appends "..."; a 12-character name becomes its first 10 plus
     * "...", while names of 10 or fewer stay unchanged.
     */
    fun truncateName(name: String): String {
        val maxLength = 10
        if (name.length > maxLength) {
            return name.substring(0, maxLength) + "..."
        }
        return name
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "LookingMoreUserListFragment"
        const val LIST_KEY = "list_key"
        const val CONTENT_KEY = "content_key"
        /**
         * The list and title go into arguments, so they come back with a recreated fragment; the
         * manager is only kept in a field, so a recreated instance has none until
         * withFragmentManager is called again.
         */
        fun newInstance(
            manager: FragmentManager,
            list: ArrayList<LookingUserInfoEntity>,
            contentTitle: String
        ): LookingMoreUserListFragment {
            return LookingMoreUserListFragment().apply {
                val bundle = Bundle().apply {
                    putParcelableArrayList(
                        LIST_KEY,
                        list
                    )
                    putString(
                        CONTENT_KEY,
                        contentTitle
                    )
                }
                this.arguments = bundle
                withFragmentManager(manager)
            }
        }
    }
}
