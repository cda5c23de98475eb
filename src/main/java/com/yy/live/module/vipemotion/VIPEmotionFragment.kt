/*
 * Shows one page of VIP emotions, chosen by an integer type passed through newInstance. The
 * emotions go to an AnchorEmotionAdapter inside a ViewPager, and a row of dots tracks the current
 * page. Clicking an emotion puts its shortcut into the chat input through IChatEmotionCore. This
 * is refused when the input already holds three known emotion codes, or when a VIP emotion has
 * passed its end time. A missing or unknown type leaves the adapter's contents as they were built.
 */
package com.yy.live.module.vipemotion

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.mobile.livebizwrapper.chatscreen.parser.ChatEmotion
import com.yy.mobile.livebizwrapper.chatscreen.parser.VIPChatEmotion
import com.yy.mobile.livebizwrapper.chatscreen.parser.VIPEmotionManager
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

import java.util.regex.Pattern

import tv.athena.util.toast.ToastUtil

class VIPEmotionFragment : Fragment() {
    companion object {
        /**
         * Bundle key for the type argument. newInstance writes it and onViewCreated reads it.
         */
        private val emotionTypeKey = "emotion_tpye"
        private val TYPE_ONE = 1
        private val TYPE_TWO = 2
         private val TYPE_THREE = 3
        /**
         * The type constants are private, so other classes get them through these getters.
         */
        fun getTypeOne(): Int {
            return TYPE_ONE
        }

        fun getTypeTwo(): Int {
            return TYPE_TWO
        }

        fun getTypeThree(): Int {
            return TYPE_THREE
        }


        /**
         * Use this instead of the constructor, or the type argument is absent and reads as 0,
         * which matches no type.
         */
        fun newInstance(type: Int): VIPEmotionFragment {
            val fragment = VIPEmotionFragment()
            val bundle = Bundle()
            bundle.putInt(emotionTypeKey, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    var viewPager: ViewPager? = null
    var zeroEmotionTip: TextView? = null
    var adapter: AnchorEmotionAdapter? = null
    var cursorLayout: LinearLayout? = null
    /**
     * Filled again on every refreshDots call, in page order.
     */
    var dotViews = arrayListOf<ImageView>()

    /**
     * Rebuilds all dots from scratch. The dot at viewPager.currentItem gets the selected image.
     * For example, with 3 pages and current item 1, dot 1 is selected and dots 0 and 2 are not. A
     * single page hides the row instead. Zero pages adds no dots and leaves the row's visibility
     * unchanged.
     */
    private fun refreshDots() {
        if (viewPager == null) return
        if (adapter == null) return
        if (cursorLayout == null) return
        val pageNum = adapter!!.count
        if (pageNum == 1) {
            cursorLayout!!.visibility = View.GONE
            return
        }

        cursorLayout!!.removeAllViews()
        dotViews.clear()

        for (i in 0 until pageNum) {
            val view = ImageView(activity)
            if (i == viewPager!!.currentItem) {
                view.setImageResource(R.drawable.dot_xuanzhong)
            } else {
                view.setImageResource(R.drawable.dot_weixuanzhong)
            }
            val layoutPrams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val params = LinearLayout.LayoutParams(layoutPrams)
            params.leftMargin = 10
            params.rightMargin = 10
            params.gravity = Gravity.TOP
            cursorLayout!!.addView(view, params)
            dotViews.add(view)
        }
        cursorLayout!!.setPadding(0, 0, 0, 20)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_vip_emotion, container, false)
        viewPager = view.findViewById<ViewPager>(R.id.emotion_pager)
        zeroEmotionTip = view.findViewById<TextView>(R.id.zero_emotion_tip)
        cursorLayout = view.findViewById<LinearLayout>(R.id.vip_emotion_cursor_layout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = AnchorEmotionAdapter(requireContext(), object : AnchorEmotionAdapter.OnEmotionItemClickListener {
            override fun onEmotionItemClick(emotionItem: ChatEmotion, position: Int) {
                val core = ICoreManagerBase.getCore(IChatEmotionCore::class.java)
                val content = core.getInputContent()
                val codeNum = countEmotionCodes(content)
                // The existing input content is scanned first. At 3 or more recognized codes, a
                // toast is shown and nothing is inserted.
                if (codeNum >= 3) {
                    Toast.makeText(context, "只能同时发送3个哦~", Toast.LENGTH_SHORT).show()
                } else {

                    if (emotionItem is VIPChatEmotion) {
                        // The check uses milliseconds since the epoch. An end time equal to the
                        // current time already counts as expired, and the toast-then-return skips
                        // the insert.
                        if (emotionItem.showEndTime <= System.currentTimeMillis()) {
                            ToastUtil.showToast("当前表情已过期")
                            return
                        }
                    }

                    ICoreManagerBase.getCore(IChatEmotionCore::class.java).setPlaceholder(emotionItem.getShortcut())
                }
            }

        })
        // When there are no arguments the result is null, which also matches none of the type
        // branches.
        val type = arguments?.getInt(emotionTypeKey, 0)
        if (type == TYPE_ONE) {
            adapter?.replaceEmotions(VIPEmotionManager.instance.getSubChannelEmotions())
            // Only type one switches to the empty-state tip when its list is empty.
            if (VIPEmotionManager.instance.getSubChannelEmotions().size == 0) {
                zeroEmotionTip?.visibility = View.VISIBLE
                viewPager?.visibility = View.GONE
            } else {
                viewPager?.visibility = View.VISIBLE
                zeroEmotionTip?.visibility = View.GONE
            }
        } else if (type == TYPE_TWO) {
            adapter?.replaceEmotions(VIPEmotionManager.instance.getHotEmotions())
        } else if (type == TYPE_THREE) {
            adapter?.replaceEmotions(VIPEmotionManager.instance.getFeaturedEmotions())
        }
        // The adapter is attached after its emotions are replaced, so the pager's first layout
        // already has the data.
        viewPager?.setAdapter(adapter)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                refreshDots()
            }

        })
        // Draws the dots once for the starting page, because onPageSelected fires only on later
        // changes.
        refreshDots()
    }

    /**
     * Counts matches of a dollar sign followed by two digits, keeping only those VIPEmotionManager
     * resolves to an emotion. For example, "a$01b$99" gives two candidates, and "$123" matches
     * only "$12". The result counts resolvable shortcuts, not raw matches.
     */
    private fun countEmotionCodes(content: CharSequence?): Int {
        if (TextUtils.isEmpty(content)) return 0
        var result = 0
        val matcher = Pattern.compile("\\\$\\d{2}").matcher(content)
        while (matcher.find()) {
            val code: String = matcher.group()
            val manager = VIPEmotionManager.instance
            if (manager.findEmotionByShortcut(code) != null) {
                result++
            }
        }
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
