/*
 * Works out where gift icons sit along the bottom-right scene area and writes those positions into
 * RelativeLayout or FrameLayout params. All state lives in the companion, so every instance shares
 * one map of shown flags per icon type and one ordered map of position strategies. Flags change
 * through setIconShown, which also posts an icon-change event on RxBus; GIFT follows gift icon
 * state events, and all flags reset on leaving the channel, with both events arriving through
 * GiftIconPositionManagerEventBinder after onEventBind. getIconPosition asks a type's strategy for
 * its position, while resolvePosition counts earlier shown types to pick slot one, two or three;
 * callers then pass the result to an apply method.
 */
package com.garvato.core.gift

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs
import com.duowan.mobile.entlive.events.IGiftUIListener_onChangeGiftIconState_EventArgs
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.entlive.client.gift.IGiftIconViewDiversity
import com.yy.mobile.liveapi.gift.IGiftServiceApi
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.utils.ActivityUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.core.IGiftUICore
import com.garvato.core.gift.position.PositionImpl
import com.garvato.core.gift.position.QuickHotGiftPosition
import com.garvato.core.gift.position.SceneGiftPosition
import com.garvato.core.scenepacket.IScenePacketCore

/**
 * 右下角图标位置统筹管理类
 *
 * 功能:
 * 1.图标的位置管理
 * 2.图标的显示状态管理
 * 3.计算图标默认显示位置
 */
class GiftIconPositionManager : EmptyEventCompat() {
    /**
     * Initialised once when the class is first used, so the sizes below are fixed for the life of
     * the process.
     */
    companion object {
        @JvmStatic
        val instance = GiftIconPositionManager()
        @JvmStatic
        val TAG = GiftIconPositionManager::class.java.simpleName
        /**
         * A type that is absent from this map is read as hidden, the same as an explicit false.
         */
        private val shownStates: MutableMap<GiftIconType, Boolean> = HashMap()
        /**
         * Insertion order matters, because resolvePosition walks this map in order and SCENE_GIFT
         * therefore comes before QUICK_HOT_GIFT; GIFT and LUCKY_BAG have no strategy here.
         */
        private val positions = LinkedHashMap<GiftIconType, PositionImpl>()
        /**
         * Read once when the class loads; it picks the 40dp or 36dp icon size and whether slots
         * add the extra 1dp margin.
         */
        private val iconViewDiversity = CoreFactory.getCore(IGiftIconViewDiversity::class.java).shouldShowIcon()
        val spacing = ScreenUtil.getInstance().dpToPx(8) //间距
        /**
         * Width and height always match: 40dp square when iconViewDiversity is true, 36dp square
         * otherwise.
         */
        val iconWidth =
                if (iconViewDiversity) ScreenUtil.getInstance().dpToPx(40) else ScreenUtil.getInstance().dpToPx(36) //图标大小
        val iconHeight =
                if (iconViewDiversity) ScreenUtil.getInstance().dpToPx(40) else  ScreenUtil.getInstance().dpToPx(36) //图标大小

        init {
            positions.put(GiftIconType.SCENE_GIFT, SceneGiftPosition())
            positions.put(GiftIconType.QUICK_HOT_GIFT, QuickHotGiftPosition())
        }
    }

    /**
     * Created lazily by onEventBind and then reused across later unbind and bind cycles.
     */
    var eventBinder: EventBinder<GiftIconPositionManager>? = null

    enum class GiftIconType {
        GIFT,
        SCENE_GIFT,
        QUICK_HOT_GIFT,
        LUCKY_BAG,
    }

    //第一个图标的位置
    private fun createDefaultPosition(): IconPosition {
        // The scene rect's right and bottom values are used as margins from the parent's right and
        // bottom edges, because the apply methods anchor to the edge of any positive margin.
        val rect = CoreFactory.getCore(IScenePacketCore::class.java).getSceneRect()
        val rightMarginSelf = if (iconViewDiversity) {
            0
        } else {
            ScreenUtil.getInstance().dpToPx(1)
        }
        return IconPosition(
                leftMargin = 0,
                topMargin = 0,
                rightMargin = rect.right + rightMarginSelf,
                bottomMargin = rect.bottom,
                width = iconWidth,
                height = iconHeight)
    }

    /**
     * Sets no width or height, so the apply methods only change size if IconPosition defaults
     * supply one; the bottom margin is the first slot's plus one icon height plus 4dp.
     */
    private fun createBelowPosition(): IconPosition {
        val rect = CoreFactory.getCore(IScenePacketCore::class.java).getSceneRect()
        return IconPosition(
                leftMargin = 0,
                topMargin = 0,
                rightMargin = rect.right,
                bottomMargin = (rect.bottom + iconHeight + ScreenUtil.getInstance().dpToPx(4f)))
    }

    /**
     * The right margin skips one icon width plus one spacing; for example, with rect.right 20px,
     * spacing 16px and iconWidth 80px under iconViewDiversity, it gives 20 + 16 + 80 = 116px.
     */
    private fun createSecondPosition(): IconPosition {
        val rect = CoreFactory.getCore(IScenePacketCore::class.java).getSceneRect()
        val rightMarginSelf = if (iconViewDiversity) {
            spacing
        } else {
            spacing + ScreenUtil.getInstance().dpToPx(1)
        }
        return IconPosition(
                leftMargin = 0,
                topMargin = 0,
                rightMargin = rect.right + rightMarginSelf + iconWidth,
                bottomMargin = rect.bottom,
                width = iconWidth,
                height = iconHeight)
    }

    /**
     * Measures from the gift anchor rect supplied by IGiftUICore instead of the scene rect; the
     * bottom margin is rect.bottom plus one icon height plus one spacing.
     */
    private fun createGiftUiPosition(): IconPosition {
        val rect = CoreFactory.getCore(IGiftUICore::class.java).getGiftAnchorRect()
        return IconPosition(
                leftMargin = 0,
                topMargin = 0,
                rightMargin = rect.top+spacing*2+iconWidth,
                bottomMargin = rect.bottom+iconHeight+spacing)
    }

    /**
     * The right margin skips two icons and two spacings; with the same numbers as the second slot
     * it gives 20 + 32 + 160 = 212px.
     */
    private fun createThirdPosition(): IconPosition {
        val rect = CoreFactory.getCore(IScenePacketCore::class.java).getSceneRect()
        val rightMarginSelf = if (iconViewDiversity) {
            spacing * 2
        } else {
            spacing * 2 + ScreenUtil.getInstance().dpToPx(1)
        }
        return IconPosition(
                leftMargin = 0,
                topMargin = 0,
                rightMargin = rect.right + rightMarginSelf + iconWidth * 2,
                bottomMargin = rect.bottom,
                width = iconWidth,
                height = iconHeight)
    }

    /*
    * 竖屏位置
    * */
    private fun createPortraitPosition(type: GiftIconType): IconPosition? {
        // Yields null for any type without a strategy in positions, such as GIFT or LUCKY_BAG.
        val impl = positions[type]
        return impl?.getIconPosition(type)
    }

    /**
     * 默认 图标位置
     */
    private fun createLandscapePosition(type: GiftIconType): IconPosition? {
        // Landscape asks the strategy for its default position instead of its portrait one.
        val impl = positions[type]
        return impl?.getDefaultIconPosition(type)
    }

    fun getTag() = TAG

    //更新图标状态
    fun onGiftIconStateChanged(busEventArgs: IGiftUIListener_onChangeGiftIconState_EventArgs) {
        // GIFT counts as shown only while the state equals pkgift; any other state hides it and
        // still posts a change event.
        setIconShown(GiftIconType.GIFT, busEventArgs.state == IGiftServiceApi.GiftIconState.pkgift)
    }


    //获取图标位置
    fun getIconPosition(type: GiftIconType): IconPosition? {
        // Hidden types return null before any strategy is consulted, so callers must treat null as
        // "do not place".
        if (shownStates[type] == null || shownStates[type] == false) return null
        // Orientation is read on every call, so the result follows the current screen orientation.
        return if (ActivityUtils.isPortrait()) {
            createPortraitPosition(type)
        } else {
            createLandscapePosition(type)
        }
    }

    //SCENE_GIFT 的特殊位置
    fun getSceneGiftPosition(type: GiftIconType): IconPosition? {
        // Ignores shown state: SCENE_GIFT always gets this raised position, and every other type
        // gets null.
        if (type == GiftIconType.SCENE_GIFT) {
            return createBelowPosition()
        }
        return null
    }

    //重设
    fun resetShownStates() {
        // Keys stay in the map with the value false, so they read the same as never-set types; no
        // change events are posted here.
        for (entry in shownStates.entries) {
            entry.setValue(false)
        }
    }

    fun getIconHeight() = iconHeight
    fun getIconWidth() = iconWidth
    fun getSpacing()=spacing

    /**
     * Runs when the binder delivers the channel-leave event.
     */
    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.debug(TAG, "leaveCurrentChannel")
        //全都还原
        resetShownStates()
    }

    /**
     * 更新图标显示状态
     */
    fun setIconShown(type: GiftIconType, isShown: Boolean) {
        // Stores the flag and posts an event on every call, even when the value has not changed.
        shownStates[type] = isShown
        MLog.info(TAG, "$type isShown $isShown")
        RxBus.getDefault().post(IGiftClient_onGiftIconChange_EventArgs(type, isShown))
    }

    /**
     * 根据类型和状态获取/计算图标位置
     */
    fun resolvePosition(type: GiftIconType): IconPosition {
        // Slot number is 1 plus the count of shown types that come before this type in positions
        // and count in the current orientation.
        var order = 1

        // GIFT and LUCKY_BAG never match a key, so for them the loop counts every qualifying shown
        // entry; for example, if SCENE_GIFT is shown and available in portrait, QUICK_HOT_GIFT
        // resolves to order 2.
        for ((key, value) in positions) {
            if (type == key) {
                break
            }
            if (shownStates[key] == true) {
                // Portrait counts a type only if its strategy isAvailable, and landscape only if
                // it isInteractive; orientation is checked again for each entry.
                if (ActivityUtils.isPortrait() && value.isAvailable()) {
                    order++
                }
                if (!ActivityUtils.isPortrait() && value.isInteractive()) {
                    order++
                }
            }
        }
        // Only three slots exist; any higher order logs an error and falls back to the first slot.
        return when (order) {
            1 -> createDefaultPosition()
            2 -> createSecondPosition()
            3 -> createThirdPosition()
            else -> {
                MLog.error(TAG,"$type has no position $order")
                createDefaultPosition() }
        }
    }

    /**
     * 把位置设置给RelativeLayout.LayoutParams
     */
    fun applyRelativeLayoutPosition(params: RelativeLayout.LayoutParams, position: IconPosition): RelativeLayout.LayoutParams {
        // A positive margin adds the parent-edge rule; otherwise addRule with 0 removes that rule
        // and clears the margin, so reused params keep no stale anchors.
        if (position.leftMargin > 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.leftMargin = position.leftMargin
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            params.leftMargin = 0
        }
        if (position.topMargin > 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.topMargin = position.topMargin
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            params.topMargin = 0
        }
        if (position.rightMargin > 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.rightMargin = position.rightMargin
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            params.rightMargin = 0
        }
        if (position.bottomMargin > 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.bottomMargin = position.bottomMargin
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            params.bottomMargin = 0
        }
        // Size is written only when the position carries one; otherwise the params keep their
        // existing width and height.
        position.width?.let {
            params.width=it
        }
        position.height?.let {
            params.height=it
        }
        return params
    }

    /**
     * 把位置设置给FrameLayout.LayoutParams
     */
    fun applyFrameLayoutPosition(params: FrameLayout.LayoutParams, position: IconPosition): FrameLayout.LayoutParams {
        // Gravity is cleared first so edges from an earlier call do not build up; if every margin
        // is zero or less, it stays NO_GRAVITY.
        params.gravity = Gravity.NO_GRAVITY
        if (position.leftMargin > 0) {
            params.gravity = params.gravity.or(Gravity.LEFT)
            params.leftMargin = position.leftMargin
        } else {
            params.leftMargin = 0
        }
        if (position.topMargin > 0) {
            params.gravity = params.gravity.or(Gravity.TOP)
            params.topMargin = position.topMargin
        } else {
            params.topMargin = 0
        }
        if (position.rightMargin > 0) {
            params.gravity = params.gravity.or(Gravity.RIGHT)
            params.rightMargin = position.rightMargin
        } else {
            params.rightMargin = 0
        }
        if (position.bottomMargin > 0) {
            params.gravity = params.gravity.or(Gravity.BOTTOM)
            params.bottomMargin = position.bottomMargin
        } else {
            params.bottomMargin = 0
        }
        position.width?.let {
            params.width=it
        }
        position.height?.let {
            params.height=it
        }
        return params
    }

    /**
     * Creates the binder once, then binds on every call; the binder itself ignores repeated binds.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = GiftIconPositionManagerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Keeps the binder so that a later onEventBind can bind it again.
        eventBinder?.unBindEvent()
    }

}
