/*
 * Shows audience avatars in a RecyclerView. addAudiences appends entries and refreshes the list,
 * and each row inflates layout_fake_audience_view. FakeViewHolder.bind puts the default portrait
 * in place, then loads the remote avatar. Tapping an avatar only shows a loading toast.
 */
package com.yy.minlib.fake.audience

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.util.ImageLoadUtils
import com.yy.union.builtin.R
import tv.athena.util.toast.ToastUtil

class FakeAudienceAdapter(context: Context) :
    RecyclerView.Adapter<FakeAudienceAdapter.FakeViewHolder>() {

    private val maxCount = 10

    private val tag = "FakeAudienceAdapter"

    private val audiences = ArrayList<MiniLibAudience>()

    private val inflater = LayoutInflater.from(context)

    /**
     * Appends rather than replaces, so passing the same list twice shows each entry twice;
     * notifyDataSetChanged rebinds every visible row.
     */
    fun addAudiences(value: List<MiniLibAudience>) {
        audiences.addAll(value)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = audiences.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FakeViewHolder {
        val itemView = inflater.inflate(
            R.layout.layout_fake_audience_view, parent, false
        )
        return FakeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FakeViewHolder, position: Int) {
        // The position is below getItemCount, so it always indexes into audiences.
        holder.bind(audiences[position])
    }

    class FakeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val avatarView: CircleCompatImageView =
            view.findViewById(R.id.headView)

        private var audience: MiniLibAudience? = null

        init {
            // Set once when the holder is created, so the listener stays through every rebind; the
            // toast reads "Business is loading, please wait".
            avatarView.setOnClickListener {
                ToastUtil.showToast("业务加载中，请稍后")
            }
        }

        fun bind(data: MiniLibAudience) {
            audience = data
            val headUrl = data.avatar
            // The default portrait is set first so it shows until the remote image loads, and in
            // place of a recycled row's avatar; it is also the fallback.
            avatarView.setImageResource(R.drawable.hp_default_portrait)
            // A null or empty avatar URL returns before any image load.
            if (headUrl.isNullOrEmpty()) return
            // If getInstance returns null, no load happens and the default portrait stays.
            ImageLoadUtils.getInstance()?.loadImageWithFallbackResCached(
                avatarView, headUrl, R.drawable.hp_default_portrait, data.uid
            )
        }
    }
}
