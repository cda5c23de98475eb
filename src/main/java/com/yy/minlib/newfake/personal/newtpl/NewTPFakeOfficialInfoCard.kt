/*
 * Bottom-anchored dialog fragment that shows an official account's card: avatar, name, room
 * number, notice, fan count and production count, all taken from the NewTPFakeOfficialInfo given
 * to the constructor. onCreateDialog sets up a transparent, undimmed, full-width window without
 * animation. onCreateView inflates the card layout, and onViewCreated then calls bindViews, which
 * must run after inflation because it finds its widgets through `view`. The callback stored by
 * assignDismissListener is hooked up in two places: as the dialog's own dismiss listener and in
 * the fragment's onDismiss override.
 */
package com.yy.minlib.newfake.personal.newtpl

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.yy.minlib.newfake.data.NewTPFakeOfficialInfo
import com.yy.mobile.image.CircleCompatV2ImageView
import com.yy.mobile.util.CommonUtilsKt
import com.yy.mobile.util.ImageLoadUtils
import com.yy.union.builtin.R

import java.lang.ref.WeakReference

class NewTPFakeOfficialInfoCard(data: NewTPFakeOfficialInfo) : DialogFragment() {

    /**
     * bindViews reads this value, so changing it only affects the views if made before
     * onViewCreated.
     */
    var officialInfo = data

    private var dismissListener: (() -> Unit)? = null

    /**
     * Every lookup is null-safe, so calling this while the view is absent does nothing.
     */
    private fun bindViews() {
        view?.findViewById<CircleCompatV2ImageView>(R.id.bd_ent_official_card_iv_anchor)?.run {
            ImageLoadUtils.getInstance()?.loadImage(this, officialInfo.avatar)
        }

        view?.findViewById<TextView>(R.id.bd_ent_official_card_anchor_name)?.text = officialInfo.name

        // The label text is prefixed to the sid.
        view?.findViewById<TextView>(R.id.bd_ent_official_card_channel_id)?.text = "直播间房号 ${officialInfo.sid}"

        view?.findViewById<TextView>(R.id.bd_ent_official_card_personal_note)?.text = officialInfo.officialExt.liveNotice

        // Both counts go through CommonUtilsKt.formatCount instead of being shown raw.
        view?.findViewById<TextView>(R.id.bd_ent_official_card_fans_count)?.text = CommonUtilsKt.formatCount(officialInfo.officialExt.fanCount)

        view?.findViewById<TextView>(R.id.bd_ent_official_card_tv_product_count)?.text = CommonUtilsKt.formatCount(officialInfo.officialExt.productionCount)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The feature request happens here, before any content is attached to the dialog.
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                dismissListener?.invoke()
            }
        })

        val window = dialog.window
        // The transparent decor and background let the layout's own shape show, and removing
        // FLAG_DIM_BEHIND keeps the content behind undarkened.
        window?.run {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            setWindowAnimations(0)
            // The window spans the full width and takes its height from the content.
            setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fake_bd_ent_official_card, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs after the base class has handled the dismissal.
        dismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    /**
     * This replaces any callback set earlier.
     */
    fun assignDismissListener(listener: () -> Unit) {
        this.dismissListener = WeakReference(listener).get()
    }

    /**
     * This theme applies to the dialog the base class creates in onCreateDialog.
     */
    override fun getTheme(): Int {
        return android.R.style.Theme_Light_NoTitleBar
    }
}
