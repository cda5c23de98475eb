/*
 * Feeds a RecyclerView of mic-list avatars built from audience and admin entries kept in one mixed
 * list. setAudienceList replaces the list with audience entries, and setAdminList then merges
 * admins into it, so the audience must be set first. Neither setter notifies the RecyclerView, so
 * the caller must do that. Binding picks the row type from the entry class and loads the avatar
 * from the mic core's user info map. It also shows a countdown badge on the top row and forwards
 * clicks with the entry and its position.
 */
package com.yy.mobile.ui.mic

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.AdminInfo
import com.garvato.core.mic.IMicCore
import com.garvato.core.user.UserInfo

class MicOrderOrOnlineAdapter(
        val context: Context,
        val onItemClickListener: (AudienceInfo?, AdminInfo?, Int) -> Unit
) : RecyclerView.Adapter<MicOrderOrOnlineAdapter.ViewHolder>() {
    /**
     * Holds AudienceInfo and AdminInfo entries in display order. Only the first MAX_DISPLAY_COUNT
     * entries are shown.
     */
    private val dataList = mutableListOf<Any>()
    /**
     * Shown as text such as "12s" on the top row when that row is a MicTopInfo and this value is
     * above 0.
     */
    var countdownSeconds: Long = 0
    /**
     * When true, the top-row badge is hidden whatever the other flags are.
     */
    var countdownHidden = false
    var topHighlightEnabled = true

    /**
     * Capped at MAX_DISPLAY_COUNT, so a list of 35 entries shows 20 rows.
     */
    override fun getItemCount(): Int = getVisibleCount(dataList)

    /**
     * Falls back to the anonymous uid when the user is not logged in, so self-first ordering also
     * works for guests.
     */
    private val loginUid: Long
        get() = if (LoginUtil.isLogined()) {
            LoginUtil.getCurrentUid()
        } else {
            CoreFactory.getCore(ILoginCore::class.java).anoymousUid
        }
    private val micUserInfos: Map<Long, UserInfo>
        get() = CoreFactory.getCore(IMicCore::class.java).micUserInfoMap

    private fun ensureSelfFirst() {
        val currUid = loginUid
        val firstInfo = dataList.firstOrNull() as? AudienceInfo
        if (firstInfo == null) {
            return
        }
        if (firstInfo.uid == currUid) {
            return
        }

        dataList.remove(firstInfo)
        dataList.add(0, firstInfo)
    }

    fun setAudienceList(microUserList: Collection<AudienceInfo>?) {
        dataList.clear()
        if (microUserList != null) {
            dataList.addAll(microUserList)
        }
    }

    fun setAdminList(adminList: MutableList<AdminInfo>) {
        rebuildDataList(adminList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.mic_order_or_online_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Builds this order: the current user (an admin entry preferred over an audience entry), then
     * the owner (role 255) if different, then the other admins in their given order, then the
     * remaining audience. It removes the current user and the owner from the caller's adminList.
     * For example, admins [A uid1, O uid2 role 255, B uid3], audience [X uid4, U uid5, B uid3] and
     * current uid 5 give [U, O, A, B admin, X].
     */
    private fun rebuildDataList(adminList: MutableList<AdminInfo>) {
        // Copies the list that setAudienceList filled, so the copy can be filtered while dataList
        // is rebuilt.
        val audienceList = ArrayList(dataList)

        val currUid = loginUid

        // 移动会员本身，后面插入到第一位
        val currAdmin: AdminInfo? = adminList.find { it.uid == currUid }
        currAdmin?.apply {
            adminList.remove(this)
        }

        // 移动会主，后面插入到登录用户的后面
        val ownerAdmin: AdminInfo? = adminList.find { it.role == 255 }
        ownerAdmin?.apply {
            adminList.remove(this)
        }

        // 移除观众列表中的登录用户
        val loginUserInAudience: AudienceInfo? = audienceList.find {
            it is AudienceInfo && it.uid == currUid
        } as? AudienceInfo
        loginUserInAudience?.apply {
            audienceList.remove(this)
        }

        // 移除会主（因为放到了loginUser的后面）
        val ownerInAudience = audienceList.find {
            (it as? AudienceInfo)?.uid == ownerAdmin?.uid
        }
        ownerInAudience?.apply {
            audienceList.remove(this)
        }

        // 移除观众列表中已在管理员列表里的用户
        val amdinsInAudience = audienceList.filter {
            it is AudienceInfo && adminList.any { adminInfo -> it.uid == adminInfo.uid }
        }
        // Drops audience copies of admins, so each admin appears once, as its AdminInfo entry.
        audienceList.removeAll(amdinsInAudience)

        dataList.clear()
        if (currAdmin != null) {
            dataList.add(currAdmin) // 登录管理员用户
            if (ownerAdmin != null && ownerAdmin.uid != currAdmin.uid) { // 如果登录用户不是会主，则添加会主
                dataList.add(ownerAdmin)
            }
        } else if (loginUserInAudience != null) { // 如果登录用户在观众列表中
            dataList.add(loginUserInAudience)
            if (ownerAdmin != null && ownerAdmin.uid != loginUserInAudience.uid) { // 如果登录用户不是会主，则添加会主
                dataList.add(ownerAdmin)
            }
        }
        // Covers the case where the current user is in neither list, so the owner still comes
        // first.
        if (ownerAdmin != null && !dataList.contains(ownerAdmin)) {
            dataList.add(ownerAdmin) // 如果会主没添加，则添加会主
        }
        dataList.addAll(adminList) // 添加其它管理员用户
        dataList.addAll(audienceList) // 添加其它已获取的用户

        if (MLog.isDebuggable3()) {
            val adminUids = dataList.map {
                when (it) {
                    is AudienceInfo -> it.uid
                    is AdminInfo -> it.uid
                    else -> -1L
                }
            }
            MLog.debug(TAG, "mAllDataList: $adminUids")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Sets the default badge visibility. Audience rows then override it in
        // updateCountdownView, while admin rows keep it with empty text.
        if (topHighlightEnabled && position == 0 && !countdownHidden) {
            holder.secondsView?.visibility = View.VISIBLE
        } else {
            holder.secondsView?.visibility = View.GONE
        }

        when (val info = dataList[position]) {
            is AudienceInfo -> {
                bindAudienceItem(position, info, holder)
            }
            is AdminInfo -> {
                bindAdminItem(info, holder, position)
            }
            else -> {}
        }
    }

    private fun bindAdminItem(
            adminInfo: AdminInfo,
            holder: ViewHolder,
            position: Int
    ) {
        // Admin rows pass no fallback URL, so without mic user info they show the default
        // portrait.
        loadAvatar(micUserInfos[adminInfo.uid], holder, null)
        holder.secondsView?.text = ""

        // The lambda captures the position at bind time.
        holder.itemView.setOnClickListener { onItemClickListener(null, adminInfo, position) }
    }

    private fun bindAudienceItem(
            position: Int,
            audienceInfo: AudienceInfo,
            holder: ViewHolder
    ) {
        updateCountdownView(position, audienceInfo, holder)
        loadAvatar(micUserInfos[audienceInfo.uid], holder, audienceInfo.avatarUrl)
        holder.itemView.setOnClickListener { onItemClickListener(audienceInfo, null, position) }
    }

    /**
     * Tries the 100x100 icon first, then the generic icon URL or icon index, then the audience
     * avatar URL, and finally the default portrait.
     */
    private fun loadAvatar(userInfo: UserInfo?, holder: ViewHolder, avaUrl256: String?) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.iconUrl_100_100)) {
            FaceHelperFactory.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex,
                    FaceHelperFactory.FaceType.FriendFace,
                    holder.avatarView, ImageConfig.defaultImageConfig(), R.drawable.default_portrait)
        } else if (userInfo != null && (!TextUtils.isEmpty(userInfo.iconUrl) || userInfo.iconIndex > 0)) {
            // 兼容
            FaceHelperFactory.loadFace(userInfo.iconUrl, userInfo.iconIndex,
                    FaceHelperFactory.FaceType.FriendFace,
                    holder.avatarView, ImageConfig.defaultImageConfig(), R.drawable.default_portrait)
        } else if (avaUrl256 != null) {
            ImageLoader.displayImageLegacy(avaUrl256, holder.avatarView,
                    ImageConfig.defaultImageConfig(),
                    R.drawable.default_portrait, R.drawable.default_portrait)
        } else {
            holder.avatarView?.setImageResource(R.drawable.default_portrait)
        }
    }

    private fun getVisibleCount(list: Collection<*>): Int =
            if (list.size > MAX_DISPLAY_COUNT) MAX_DISPLAY_COUNT else list.size

    private fun updateCountdownView(position: Int, audienceInfo: AudienceInfo, holder: ViewHolder) {
        // Unlike the default set in onBindViewHolder, this check ignores topHighlightEnabled. An
        // audience top row with a running countdown therefore shows the badge even when
        // highlighting is off.
        if (position == 0 && audienceInfo is MicTopInfo && countdownSeconds > 0L && !countdownHidden) {
            holder.secondsView?.text = "${countdownSeconds}s"
            holder.secondsView?.visibility = View.VISIBLE
        } else {
            holder.secondsView?.visibility = View.GONE
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarView: CircleImageView? = itemView.findViewById(R.id.iv_head_view)
        var secondsView: TextView? = itemView.findViewById(R.id.tv_num_seconds)
    }

    companion object {
        private const val TAG = "MicOrderOrOnlineAdapter"
        private const val MAX_DISPLAY_COUNT = 20
    }
}
