/*
 * Builds a fake bottom bar for a mini channel page as a Fragment. create() packs the template id
 * and the animation flag into arguments, and the base class reads them back in onCreate.
 * onViewCreated then finds the chat input, speak, more and gift views, and initViews styles and
 * wires them. Tapping the chat input either asks for login or opens the chat input dialog. Tapping
 * more opens a more-feature dialog whose dismissal comes back through onMoreDismissed, while
 * dialogShown tracks whether that dialog is up and dismissMoreDialog closes it.
 */
package com.yy.minlib.fake.bottom

import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.duowan.mobile.basemedia.levelanim.Priority
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.immersion.OnKeyboardListener
import com.yy.minlib.channel.IMiniChannelProcessor
import com.yy.minlib.fake.MiniComponentAppearCtrl
import com.yy.minlib.fake.chat.MinChatInputDialogFragment
import com.yy.minlib.newfake.bottom.more.MiniBaseMoreFeatureComponentV2
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import java.lang.ref.WeakReference

class EntUnionFakeBizBottomComponent(val keyboardListener: OnKeyboardListener? = null) : FakeBizBottomComponentBase() {
    private var rootView: View? = null
    private var chatInputView: TextView? = null
    private var moreView: ImageView? = null
    private var speakView: ImageView? = null
    private var giftView: ImageView? = null

    /**
     * Kept in a field so the lambda stays strongly reachable for the component's lifetime, because
     * the dialog only receives callbackRef2, a weak reference that would otherwise be cleared.
     */
    private val callback: Function1<Int, Unit> = {
        onMoreDismissed(it)
    }

    private val callbackRef2: WeakReference<Function1<Int, Unit>> = WeakReference(callback)
    private var moreDialog: MiniBaseMoreFeatureComponentV2? = null

    companion object {
        @JvmStatic
        fun create(tplId: String, keyboardListener: OnKeyboardListener?, playAnim: Boolean): FakeBizBottomComponentBase {
            val component = EntUnionFakeBizBottomComponent(keyboardListener)
            val args = Bundle().apply {
                // The keys are instance fields of the base class, so the new component supplies
                // them, and onCreate reads the same keys back.
                putString(component.tplIdKey, tplId)
                putBoolean(component.playAnimKey, playAnim)
            }
            component.arguments = args
            return component
        }
    }


    private fun initViews() {
        context?.let { ctx ->
            // 状态,发送消息
            val inputBgBorder = ShapeDrawable()
            // Corner radius of 20 dp in pixels (density 3.0 gives 60 px), using system resources
            // when no app context is available.
            val r = 20f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
            // Eight values give the x and y radius for each of the four corners.
            val outerR = floatArrayOf(r, r, r, r, r, r, r, r)
            inputBgBorder.shape = RoundRectShape(outerR, null, null)

            inputBgBorder.paint.color = ContextCompat.getColor(ctx, R.color.fake_bottom_input_chat_bg)
            chatInputView?.background = inputBgBorder
            chatInputView?.setOnClickListener {
                //就想非登录状态点击了文本输入框然后跳登录
                val loginAction = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                // If no login action is registered, the check is skipped and the input dialog
                // opens directly.
                if (loginAction != null && !loginAction.isHostLogined()) {
                    DartsApi.getDartsNullable(IMiniChannelProcessor::class.java)?.showLoginDialog(requireContext())
                } else {
                    MinChatInputDialogFragment.show(childFragmentManager, keyboardListener)
                }
            }
            // Fades the views in only when the arguments asked for it, and playAnim defaults to
            // true.
            if (playAnim) {
                MiniComponentAppearCtrl.configAlphaAnim(speakView!!, Priority.PRIORITY_1)
                MiniComponentAppearCtrl.configAlphaAnim(moreView!!, Priority.PRIORITY_1)
                MiniComponentAppearCtrl.configAlphaAnim(chatInputView!!, Priority.PRIORITY_1)
                MiniComponentAppearCtrl.configAlphaAnim(giftView!!, Priority.PRIORITY_1)
                MiniComponentAppearCtrl.triggerAppearAnim()
            }
        }
    }

    override fun onMoreDismissed(button_id: Int) {
        // Only id 64 is forwarded to the callback set on the base class, while every dismissal
        // clears dialogShown.
        if (button_id == 64) {
            callbackRef?.get()?.invoke(button_id)
        }
        dialogShown = false
        MLog.info("EntUnionFakeBizBottomComponent", "moreDialog is dismiss")
    }

    override fun hideBottomButtons() {
        // The gift button is left visible here.
        chatInputView?.visibility = View.GONE
        moreView?.visibility = View.GONE
        speakView?.visibility = View.GONE
    }

    override fun hideRootView() {
        rootView?.visibility = View.GONE
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.layout_fake_bottom_view, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatInputView = view.findViewById(R.id.tv_chat_input)
        speakView = view.findViewById(R.id.bottom_fake_speak)
        moreView = view.findViewById(R.id.bottom_fake_more)
        moreView?.setOnClickListener { showMoreDialog(childFragmentManager) }
        giftView = view.findViewById(R.id.bottom_fake_gift)
        initViews()
    }

    private fun showMoreDialog(fm: FragmentManager) {
        // Once the fragment manager is destroyed, nothing is shown and dialogShown stays
        // unchanged.
        if (!fm.isDestroyed) {
            moreDialog = MiniBaseMoreFeatureComponentV2.newInstance(false, false)
            callbackRef2.get()?.let {
                MLog.info("EntUnionFakeBizBottomComponent", "miniMoreDialogClickRef")
            }
            // The dialog reports its dismissal with a button id through this weak callback, which
            // lands in onMoreDismissed.
            moreDialog?.callbackRef = callbackRef2
            moreDialog?.show(fm, "BaseMoreFeatureComponentV2")
            dialogShown = true
        }
    }

    override fun dismissMoreDialog() {
        // Uses the state-loss variant so it can be called after state is saved, and does nothing
        // if no dialog was ever created.
        moreDialog?.dismissAllowingStateLoss()
    }
}
