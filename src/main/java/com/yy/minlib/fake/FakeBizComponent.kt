/*
 * Base fragment for fake-screen layouts: it inflates one fixed layout, caches its views in
 * onViewCreated and then hands the root to the subclass through bindRootView. The subclass
 * supplies the presenter, which gets onCreate and destroy from the fragment lifecycle, and the
 * componentLoaded flag decides whether tryComponentReady reaches it. Each view method from the
 * presenter writes text or visibility to a cached view through a null check, so calls made before
 * onViewCreated do nothing.
 */
package com.yy.minlib.fake

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.yy.immersion.OnKeyboardListener
import com.yy.minlib.channel.auth.RspJoinChannel
import com.yy.minlib.channel.publicchat.IPublicChatView
import com.yy.minlib.channel.publicchat.PublicChatView
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.minlib.fake.bottom.FakeBizBottomComponentBase
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.mobile.ui.activityentrance.DragRecyclerView
import com.yy.union.builtin.R

/**
 * Base of the fake-screen fragments: inflates the fake layout, keeps its views and hands the root
 * to the subclass through bindRootView. The presenter the subclass gives is driven by the fragment's
 * lifecycle.
 */
abstract class FakeBizComponent : Fragment(), IFakeBizView {

    abstract val presenter: FakeBizComponentPresenter

    var rootView: View? = null
    var bottomComponent: FakeBizBottomComponentBase? = null
    var bgView: View? = null
    var followAreaView: View? = null
    var followIconView: TextView? = null
    var moreIcon: View? = null
    var onlineIcon: View? = null
    var onlineCountView: TextView? = null
    var anchorNameView: TextView? = null
    var publicScreenContainer: View? = null
    var publicChatView: IPublicChatView? = null

    private var componentLoaded = false
    val isComponentLoaded: Boolean
        get() = componentLoaded

    abstract fun getKeyboardListener(): OnKeyboardListener

    abstract fun bindRootView(rootView: View)

    abstract fun applyGameTemplate(spaceChange: Boolean)

    abstract fun findViewCached(resId: Int): View?

    abstract fun clearViewCache()

    open fun onHideBottomLeft() {}

    open fun onHideBottomToolbar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subclass must have its presenter ready by onCreate, since it is read here.
        presenter.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fake_biz_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        bgView = view.findViewById(R.id.fake_live_info_bg)
        anchorNameView = view.findViewById(R.id.fake_anchor_name)
        followAreaView = view.findViewById(R.id.fake_follow_area)
        followIconView = view.findViewById(R.id.img_attention_icon)
        moreIcon = view.findViewById(R.id.fake_more_icon)
        onlineIcon = view.findViewById(R.id.online_icon)
        onlineCountView = view.findViewById(R.id.tv_online_count)
        publicScreenContainer = view.findViewById(R.id.public_screen_container)
        publicChatView = view.findViewById<PublicChatView>(R.id.fake_public_chat_view)
        // Called last, so the subclass can already read every field set above.
        bindRootView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    fun setComponentLoaded(loaded: Boolean) {
        componentLoaded = loaded
    }

    /**
     * Tells the presenter the component is ready once its parts are loaded.
     */
    fun tryComponentReady() {
        // If the flag is still false nothing happens and nothing retries; the caller must call
        // setComponentLoaded(true) and then this again.
        if (componentLoaded) presenter.componentReady()
    }

    override fun componentReady() {}

    fun getEntranceView(): DragRecyclerView? = rootView?.findViewById(R.id.fake_act_entrance)

    open fun getDragRecyclerView(): DragRecyclerView? = getEntranceView()

    /**
     * Only valid after onViewCreated with an entrance view present, or with an override that
     * returns non-null; otherwise the non-null assertion throws NullPointerException.
     */
    override fun getRecyclerView(): DragRecyclerView = getDragRecyclerView()!!

    /**
     * Needs an attached fragment, since resources requires a context; e.g. 10dp at density 3.0
     * gives 30f.
     */
    fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    open fun refreshTemplate(tplNew: String, tplOld: String) {}

    /**
     * The presenter passes whether the join response changed the template, and the old template.
     */
    override fun onJoinChannel(rspJoinChannel: RspJoinChannel, astro: Boolean, astroTaskUrl: String) {
        // The presenter's current template id goes in as tplNew and the last argument as tplOld;
        // the base refreshTemplate is empty, so only overriding subclasses react.
        if (astro) refreshTemplate(presenter.currentTemplateId, astroTaskUrl)
    }

    override fun setFollowed(follow: Boolean) {
        // GONE removes the follow area from layout once followed; unfollowed shows it again.
        followAreaView?.visibility = if (follow) View.GONE else View.VISIBLE
    }

    /**
     * Only the name is shown; the icon and count arguments are ignored here.
     */
    override fun showAnchor(anchor: String, iConValue: String, onLineCountValue: Long) {
        anchorNameView?.text = anchor
    }

    override fun updateAudience(data: List<MiniLibAudience>) {
        // Shows the list size, not a server count: three entries display "3".
        onlineCountView?.text = data.size.toString()
    }

    override fun addPublicChatMsgs(addMsgs: List<MiniLibPublicChatMsg>) {
        publicChatView?.appendMsg(addMsgs)
    }

    /**
     * The presenter's only call passes the anchor's heat value, shown as the count (as newfake does).
     */
    override fun setVisibility(visibility: Int) {
        // The root view's visibility is untouched; a heat value of 1200 displays "1200".
        onlineCountView?.text = visibility.toString()
    }

    /**
     * Reports GONE before the view exists, so isShowing is false then.
     */
    override fun getVisible(): Int = rootView?.visibility ?: View.GONE

    override fun isShowing(): Boolean = getVisible() == View.VISIBLE

    override fun hideLiveInfo() {
        // INVISIBLE keeps the background's space, so the layout around it does not shift.
        bgView?.visibility = View.INVISIBLE
    }

    override fun hideLiveInfoWithNoAvatar() {
        // Same effect as hideLiveInfo, since this layout has no avatar.
        bgView?.visibility = View.INVISIBLE
    }

    // This layout shows no avatar and no video cover, so there is nothing to hide.
    override fun hideLiveAvatar() {}

    override fun hidePublicChat() {
        publicScreenContainer?.visibility = View.GONE
    }

    override fun hideOnlineAudience() {
        // INVISIBLE rather than GONE keeps the space of the icon and count.
        onlineIcon?.visibility = View.INVISIBLE
        onlineCountView?.visibility = View.INVISIBLE
    }

    override fun hideBottomToolbar() {
        // Goes to the open hook, which is empty unless a subclass overrides it.
        onHideBottomToolbar()
    }

    override fun hideBottomLeft() {
        // Goes to the open hook, which is empty unless a subclass overrides it.
        onHideBottomLeft()
    }

    /**
     * This layout has no video cover, so there is nothing to hide.
     */
    override fun hideVideoCoverView() {}
}
