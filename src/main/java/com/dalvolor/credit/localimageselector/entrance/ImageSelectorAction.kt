/*
 * Exposes the local image picker as a router action. invoke checks the requested maximum count,
 * builds a Matisse selection from the settings held in the fields, and launches it with request
 * code 26. The action registers itself as the completion listener, so the picker's result comes
 * back through onCompleted. onCompleted passes that result to the stored RouterCallback: 0 with
 * the URI list on success and 1 on cancel, while 3 reports bad input or a non-Activity context.
 * createMatisse must run before openMatisse, because openMatisse only launches a non-null
 * selectionCreator.
 */
package com.dalvolor.credit.localimageselector.entrance

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.baidu.wallet.base.widget.dialog.PromptDialog
import com.baidu.wallet.core.utils.LogUtil
import com.baidu.wallet.paysdk.datamodel.SdkInitResponse
import com.baidu.wallet.router.RouterAction
import com.baidu.wallet.router.RouterCallback
import com.dalvolor.credit.localimageselector.Matisse
import com.dalvolor.credit.localimageselector.MimeType
import com.dalvolor.credit.localimageselector.MimeTypeManager
import com.dalvolor.credit.localimageselector.R
import com.dalvolor.credit.localimageselector.SelectionCreator
import com.dalvolor.credit.localimageselector.engine.Glide4Engine
import com.dalvolor.credit.localimageselector.listener.OnCompletedListener

import java.util.ArrayList
import java.util.HashMap

class ImageSelectorAction : RouterAction, OnCompletedListener {
    private var isCrop = false
    private var isCircleCrop = false
    private var selectedPathIds: List<String>? = null
    private var showType = MimeTypeManager.ofImage()

    private var isCountable = true
    private var mediaTypeExclusive = true
    private var defaultTheme = R.style.Matisse_Default


    private var mCallback: RouterCallback? = null
    private var selectionCreator : SelectionCreator ?= null
    /**
     * Read once when the action is constructed. invoke overwrites it only when requestData carries
     * a positive count, so a later call without requestData keeps the last count.
     */
    private var maxCount =  SdkInitResponse.getInstance().multipleMaxCount
    private var maxImageCount = 0
    private var maxVideoCount = 0
    private var spanCount = 4
    private var gridSizePx = 0
    private var isOpenCamera = false
    private var isSingleChoose = false
    private var isColumnNum = true
    private var showCustomizeType: List<MimeType>? = null

    override fun invoke(context: Context?, requestData: HashMap<*, *>?, callback: RouterCallback?) {
        LogUtil.i("imageselector","invoke")
        // Without a callback no result could be delivered, so the call ends before any picker is
        // built.
        if (callback == null) {
            return
        }
        this.mCallback = callback
        if (requestData != null) {
            // A missing or non-Int value becomes 0; for example, "5" passed as a string falls to 0
            // and is rejected below with code 3.
            val count = requestData["multipleMaxCount"] as? Int ?: 0
            if (count <= 0) {
                val map = HashMap<String, Any?>()
                map["data"] = "参数错误"
                mCallback?.onResult(3, map)
                return
            }
            maxCount = count
        }
        createMatisse(context)
        openMatisse()
    }

    private fun createMatisse(context: Context?) {
        if (context !is Activity) {
            val map = HashMap<String, Any?>()
            map["data"] = "context type dismatch"
            mCallback?.onResult(3, map)
            // Clearing the creator makes the following openMatisse call do nothing, so a creator
            // left from an earlier call is not launched.
            selectionCreator = null
            return
        }

        selectionCreator = Matisse.from(context)
            .choose(showType, mediaTypeExclusive)
            .theme(defaultTheme)
            .countable(isCountable)
            .isCrop(isCrop)
            .isCircleCrop(isCircleCrop)
            .maxSelectable(maxCount)
            .maxSelectablePerMediaType(maxImageCount, maxVideoCount)
            .capture(isOpenCamera)
            .thumbnailScale(0.6f)
            .spanCount(spanCount)
            .gridExpectedSize(gridSizePx)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            //设置图片加载引擎
            .imageEngine(Glide4Engine())
            .setLastChoosePicturesIdOrUri(selectedPathIds  as ArrayList<String>?)
            .setNoticeConsumer { noticeContext, noticeType, title, message ->
                showNoticeTips(noticeContext, noticeType, title, message)

            }
            .setOnCompletedLlistener(this)
    }

    /**
     * Type 1 shows a short toast, and type 2 shows a dialog without a title and with only a
     * confirm button; other types and the title are ignored.
     */
    private fun showNoticeTips(context: Context, type:Int, title:String, message:String){
        if(type == 1){
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }else if(type == 2){
            val promptDialog = PromptDialog(context as FragmentActivity)
            promptDialog.hideTitle()
            promptDialog.setMessage(message)
            promptDialog.setPositiveBtn{promptDialog.dismiss()}
            promptDialog.hideNegativeButton()
            promptDialog.show()
        }
    }

    private fun openMatisse() {
        LogUtil.i("imageselector","openMatisse")
        selectionCreator?.forResult(26)
    }

    override fun onCompleted(resultCode: Int, uriList: List<Uri>?, pathList: List<String>?) {
        LogUtil.d("selector","action onCompleted resultCode = $resultCode; urilist = $uriList")
        if(resultCode == 2){
            val map = HashMap<String, Any?>()
            map["data"] = "cancel"
            mCallback?.onResult(1, map)
        }else {
            // Any other result code, or success with a null or empty list, sends nothing to the
            // callback.
            if (resultCode == 0 && uriList != null && uriList.isNotEmpty()) {
                val map = HashMap<String, Any?>()
                map["data"] = uriList
                mCallback?.onResult(0, map)
            }
        }
    }

}
