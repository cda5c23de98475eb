/*
 * Pages a list of chat emotions across a ViewPager, nine per page, each page being a grid of ten
 * cells whose last cell is a fixed button. replaceEmotions fills the backing list, getCount
 * derives the page count from it, and instantiateItem inflates a grid page and binds it through
 * bindPage. bindPage maps each cell to an emotion, loads its image with Glide and tags the cell
 * with it. A tap on a visible, tagged cell is forwarded to the listener together with the cell
 * index.
 */
package com.yy.live.module.vipemotion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.livebizwrapper.chatscreen.parser.ChatEmotion
import com.yy.mobile.ui.widget.CustomGridLayout
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

class AnchorEmotionAdapter constructor(context: Context, onEmotionItemClickListener: OnEmotionItemClickListener) : PagerAdapter() {
    var context: Context = context
    var listener: OnEmotionItemClickListener = onEmotionItemClickListener
    /**
     * Emotion cells per page; the grid has one extra cell, so the button sits at index pageSize.
     */
    private val pageSize = 9
    private val emotions = ArrayList<ChatEmotion>()

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun getCount(): Int {
        var pageCount: Int
        // Ceiling division: 20 emotions give 20 / 9 = 2 with remainder 2, so 3 pages; an empty
        // list gives 0 pages.
        pageCount = emotions.size / pageSize

        if (emotions.size % pageSize != 0) {
            pageCount++
        }
        return pageCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated unattached and then added explicitly, so the returned view itself is the page
        // key that isViewFromObject compares by identity and destroyItem removes.
        var view = LayoutInflater.from(context).inflate(R.layout.layout_noble_emotion_pager_item, container, false) as CustomGridLayout
        container.addView(view)
        bindPage(view, position)
        return view
    }

    fun replaceEmotions(items: List<ChatEmotion>) {
        this.emotions.clear()
        this.emotions.addAll(items)
    }

    fun bindPage(myGridLayout: CustomGridLayout, page: Int) {
        myGridLayout.setGridAdapter(object : CustomGridLayout.GridAdatper() {

            // Each call inflates a fresh cell with no reuse.
            override fun getView(index: Int): View {
                var convertView = LayoutInflater.from(context).inflate(R.layout.layout_vip_emotion_item, null)
                var iv_emotion = convertView.findViewById<RecycleImageView>(R.id.iv_emotion)
                // Index 9 is the tenth cell, past the emotion slots; it gets no tag, so the item
                // click listener below ignores it and only its own click handler runs.
                if (index == pageSize) {//删除按钮
                    iv_emotion.visibility = View.VISIBLE
                    iv_emotion.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    iv_emotion.setImageResource(R.drawable.icon_noble_emo_del)
                    iv_emotion.setOnClickListener {
                        val core = ICoreManagerBase.getCore(IChatEmotionCore::class.java);
                        core.hideKeyboard()
                    }
                } else {
                        // Global list index of this cell, e.g. page 2, index 4 gives 2 * 9 + 4 =
                        // 22.
                        val position = page * pageSize +index
                        if (position < emotions.size) {
                            val vipEmotion = emotions[position]

                            if (vipEmotion != null) {
                                // The tag is how onItemClick recovers the emotion for this cell.
                                convertView.setTag(vipEmotion)
                                iv_emotion.visibility = View.VISIBLE
                                iv_emotion.scaleType = ImageView.ScaleType.FIT_CENTER
                                val glide: RequestManager = Glide.with(context)
                                glide.load(vipEmotion.urlPngMob).into(iv_emotion)
                            }

                        } else {//什么都不显示
                            // INVISIBLE rather than GONE keeps the grid slot in place and makes
                            // onItemClick skip the cell.
                            iv_emotion.visibility = View.INVISIBLE
                        }
                }
                return convertView
            }

            override fun getCount(): Int {
                // Nine emotion cells plus the button cell.
                return pageSize + 1
            }

        })
        //集成自CustomGridLayout的监听点击事件的借口
        myGridLayout.setOnItemClickListener(object : CustomGridLayout.OnItemClickListener {
            // pos is the cell index within the page, not the global list index.
            override fun onItemClick(view: View, pos: Int) {
                val ivEmotion = view.findViewById<View>(R.id.iv_emotion)
                if (ivEmotion.visibility == View.VISIBLE) {
                    listener?.let {
                        val tag = view.tag
                        if (tag != null) {
                            it.onEmotionItemClick(tag as ChatEmotion, pos)
                        }
                    }
                }
            }
        })
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Matches instantiateItem, which returned the page view itself as the key.
        container.removeView(`object` as View)
    }

    /**
     * Receives the tapped emotion and its cell index within its page.
     */
    interface OnEmotionItemClickListener {
        fun onEmotionItemClick(emotion: ChatEmotion, position: Int)
    }
}
