/*
 * Popup dialog that previews an image and shares it to SharePlatform.WechatMoments through
 * ShareApi. The image comes first from shareImageProvider's bitmap, or else from a file path
 * passed in the arguments Bundle under imagePathKey and loaded with Glide. newInstance supplies
 * that Bundle. shareImageProvider must be assigned before the view is created to affect the
 * preview, and it is read again when the share button is tapped. Both the close button and the
 * share button hide the dialog through hideSelf.
 */
package com.yy.mobile.ui.basicfunction

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.share.BasePlatform
import com.yy.mobile.share.BasePlatformActionListener
import com.yy.mobile.share.ShareApi
import com.yy.mobile.share.SharePlatform
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

class EduShareStorageComponent : PopupComponent() {

    /**
     * Optional in-memory image source that is invoked afresh on every read. When it yields a
     * bitmap, that bitmap takes precedence over the path argument for both the preview and the
     * share.
     */
    var shareImageProvider: (() -> EduSharePreviewHelper.ShareImageInfo?)? = null
    companion object {
        const val TAG = "EduShareStorageComponent"
        /**
         * Bundle key under which callers of newInstance put the image path that onCreateView
         * reads.
         */
        @JvmField
        var imagePathKey = "share_image_path"

        /**
         * Wraps the given Bundle as the fragment arguments without copying or checking it, so the
         * caller decides whether a path is present under imagePathKey.
         */
        @JvmStatic
        fun newInstance(args: Bundle): EduShareStorageComponent {
            return EduShareStorageComponent().apply {
                arguments = args
            }
        }
    }

    /**
     * Styles the base dialog as a centered, untitled window with a transparent background, no
     * decor padding and the DialogAnimation window animation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val eduShareDialog = super.onCreateDialog(savedInstanceState)
        eduShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        eduShareDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        eduShareDialog.window?.decorView?.setPadding(0, 0, 0, 0)
        eduShareDialog.window?.setGravity(Gravity.CENTER)
        // Touches outside the dialog do not dismiss it, but because cancelable stays true the back
        // key still can.
        eduShareDialog.setCanceledOnTouchOutside(false)
        eduShareDialog.setCancelable(true)
        eduShareDialog.window?.setWindowAnimations(R.style.DialogAnimation)
        return eduShareDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val edu_share_layout = inflater.inflate(R.layout.edu_share_storage_component, container, false)
        edu_share_layout.findViewById<View>(R.id.edu_share_img_close).setOnClickListener{
            // A close statistic is sent before the dialog hides.
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("53704", "0007")
            hideSelf()
        }
        val imgPath : String? = arguments?.getString(imagePathKey)
        // Preview source order: the provider bitmap comes first. Otherwise, if the path is
        // non-empty and an activity is attached, Glide loads it fit-centered. If neither source is
        // available, the image view stays as inflated.
        var imgBitmap : Bitmap?= shareImageProvider?.invoke()?.bitmap
        if(imgBitmap!=null){
            edu_share_layout.findViewById<ImageView>(R.id.edu_share_content).setImageBitmap(shareImageProvider!!.invoke()?.bitmap)
        }else if(!FP.empty(imgPath)){
             getActivity()?.let {
                    MLog.info(TAG, "onCreateView path = $imgPath")

                    val request = RequestOptions()
                        .fitCenter()
                    Glide.with(it)
                        .asBitmap()
                        .apply(request)
                        .load(imgPath)
                        .into(edu_share_layout.findViewById<ImageView>(R.id.edu_share_content))

             }
        }

        // Share handler. The provider bitmap is re-read at tap time and sent as image data.
        // Without a bitmap, the path is placed in the description field instead, and if both are
        // absent the params go out with no image.
        edu_share_layout.findViewById<View>(R.id.edu_share_pengyouquan).setOnClickListener {
            val params: BasePlatform.ShareParams = BasePlatform.ShareParams()
            params.setShareType(2)
            imgBitmap = shareImageProvider?.invoke()?.bitmap
            if(imgBitmap!=null){
                params.setImageData(shareImageProvider?.invoke()!!.bitmap)
            }else if(!FP.empty(imgPath)){
                params.description = imgPath
                MLog.info(TAG, "need path , p=$imgPath")
            }

            // Only a completed share is shown to the user, as a short toast built on the
            // application context. Cancel and error are only logged.
            val platformActionListener = object : BasePlatformActionListener {
                override fun onComplete(platform: BasePlatform?, i: Int, map: HashMap<String, Any>?) {
                    MLog.info(TAG, "onComplete ${platform?.getPlatformName()}")
                    Toast.makeText(BasicConfig.getInstance().appContext, "分享成功",
                        Toast.LENGTH_SHORT).show()
                }

                override fun onCancel(platform: BasePlatform?, v2: Int) {
                    MLog.info(TAG, "onCancel ${platform?.getPlatformName()} ,v2=$v2")
                }

                override fun onError(platform: BasePlatform?, v2: Int, t: Throwable?) {
                    MLog.info(TAG, "onError ${platform?.getPlatformName()} ," +
                            "v2=$v2,t=${t?.message}")
                }
            }
            // The share starts with the fragment's current activity. The statistic and hideSelf
            // run right after it, without waiting for any listener callback.
            CoreApiManager.getInstance().getApi<ShareApi>(ShareApi::class.java).sharePlatform(
                activity, SharePlatform.WechatMoments, params, platformActionListener)
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("53704", "0006")
            hideSelf()
        }
        // A display statistic is sent each time the view is created.
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("53704", "0005")
        return edu_share_layout
    }

}
