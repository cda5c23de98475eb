/*
 * Shows a centred, dimmed dialog with an image loaded from imgUrl and a close button. The back key
 * and outside taps do not cancel it, so closing goes through closeCallBack, which receives true
 * when the close button is tapped and is also handed to the image loader. A statistics event is
 * reported when the dialog is set up and another each time the image is tapped, and an image tap
 * only shows a "still loading" toast.
 */
package com.yy.minlib.fake

import android.app.Dialog
import android.content.res.Resources
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.utils.LargeScreenUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.login.MiniLibLoginUtils
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.util.toast.ToastCompat

class UnionMiniLibEntranceActDialog(
    val imgUrl: String,
    val closeCallBack: (isUserClick: Boolean) -> Unit
) : IBaseDialog {
    val TAG = "UnionMiniLibEntranceActDialog"
    val marginDp = 42
    /**
     * The image height is its width times this ratio, so the image is taller than it is wide.
     */
    val aspectRatio: Float = 1.37457050f

    override fun getLayoutResId(): Int {
        return R.layout.layout_entrance_dialog
    }

    override fun init(dialog: Dialog?) {
        if (dialog == null) return
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.apply {
            setContentView(getLayoutResId())
            setDimAmount(0.4F)
            setBackgroundDrawableResource(R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setGravity(Gravity.CENTER)
        }

        val imageView = dialog.findViewById<ImageView>(R.id.entrance_pre_dialog_iv)
        val closeImg = dialog.findViewById<ImageView>(R.id.minilib_activity_entrance_close)

        if (imageView != null) {
            val screenSize = ScreenUtil.getInstance().getShortSide()
            val marginPx = marginDp * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density
            // The width is the screen's short side less 42dp on each side. With a 1080px short
            // side at density 3, this gives 1080 − 252 = 828px wide and 1138px tall.
            val defaultImageViewWidth = (screenSize-marginPx*2).toInt()
            var imageViewWidth = defaultImageViewWidth

            imageView.context?.let {
                // Large screens ignore the short side and use a fixed 291dp instead, which is
                // 582px at density 2, giving a height of about 800px.
                if (LargeScreenUtils.isLargeScreenDevice(it)) {
                    MLog.info(TAG, "isUnFoldScreen = true")
                    val unFoldWidthDp = 291f

                    val density = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                    imageViewWidth = (unFoldWidthDp * density).toInt()
                }
            }

            val imageViewHeight = (imageViewWidth * aspectRatio).toInt()

            // Given as maximum bounds, so the loaded image can render smaller than this but never
            // larger.
            imageView.maxWidth = imageViewWidth
            imageView.maxHeight = imageViewHeight

            ImageLoadUtils.getInstance()?.loadImageWithCloseCallback(imageView, closeImg, imgUrl, closeCallBack)

            imageView.setOnClickListener {
                HiidoSDK.instance().reportTimesEvent(MiniLibLoginUtils.getLastLoginUid(), "56003", "0029")
                ToastCompat.makeText(imageView.context, "业务加载中,请稍后.", Toast.LENGTH_SHORT).show()
            }
        }

        closeImg.setOnClickListener {
            closeCallBack.invoke(true)
        }
        HiidoSDK.instance().reportTimesEvent(MiniLibLoginUtils.getLastLoginUid(), "56003", "0027")
    }
}
