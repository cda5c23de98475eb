/*
 * Builds, previews and saves a shareable image of the current live channel card. createShareBitmap
 * fills the card view with the channel name, channel number and anchor nickname, and loads a
 * circular avatar on an io thread. If the view has no size, it lays the view out on the main
 * thread, then draws it into a bitmap. saveBitmapToFileSync writes a bitmap under a fixed
 * temporary file name. showStorageDialog treats a path with that name as not yet in the gallery,
 * inserts the bitmap through MediaStore, and shows EduShareStorageComponent on success. On the
 * instance side, createView inflates the preview layout and initView must follow it to bind texts,
 * the avatar and the click handlers.
 */
package com.yy.mobile.ui.basicfunction

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.entlive.client.IHackerShareCore
import com.yy.mobile.share.ShareApi
import com.yy.mobile.ui.utils.SafeDrawableUtils
import com.yy.mobile.util.FP
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.UserInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import tv.athena.util.common.SizeUtils

/**
 * 直播间分享组件
 */
class EduSharePreviewHelper {
    companion object  {
        const val TAG = "EduSharePreviewHelper"
        /**
         * Passes the image's absolute path, or an empty string when info or its path is null, in
         * the fragment arguments, and also hands over the whole info through shareImageProvider.
         * The dialog is shown only when the activity is a FragmentActivity; otherwise nothing
         * appears.
         */
        private fun  showSuccessDialog(fragment: Activity ,info: ShareImageInfo?){
            val args = Bundle().apply {
                putString(EduShareStorageComponent.imagePathKey,info?.path?.absolutePath ?: "")
            }
            val ft = EduShareStorageComponent.newInstance(args)
            ft.shareImageProvider = { info }
            if (fragment is FragmentActivity) {
                ft.show(fragment.supportFragmentManager,"save_img_dialog")
            }
        }

        @JvmStatic
        fun showStorageDialog(activity: Activity,obtainInfolistener: () -> ShareImageInfo?) {
            if (!AndPermission.a(
                    activity,
                    (Permission.Group.e))
            ) {
                MLog.info(TAG,"showStorageDialog has not STORAGE Permission")
                return
            }

            val info = obtainInfolistener()
            val file = info?.path
            // A null info or a null path ends the call. A file name other than imageFileName means
            // the image is not the temporary one from saveBitmapToFileSync, so it is not inserted
            // again.
            if (info == null || file == null) {
                MLog.info(TAG, "notifyToGallay bitmap is emtpy")
                return
            } else if (file.name != imageFileName) {
                // 非临时文件名说明图片已保存过，直接提示
                MLog.info(TAG, "notifyAndStorageShareImage is already storage")
                showSuccessDialog(activity,info)
                return
            }

            // The map passes on whether the image was saved; the success dialog appears only
            // when insertImage returns true.
            Observable.just(info).map {
                // A null bitmap maps to false, so the subscriber logs "not saved" and shows no
                // dialog.
                if (info.bitmap != null) {
                    insertImage(activity,it.bitmap!!)
                } else {
                    MLog.info(TAG,"bitmap is empty")
                    false
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ saved ->
                if (saved) {
                    showSuccessDialog(activity,info)
                    MLog.info(TAG,"showStorageDialog success ${info.path}")
                } else {
                    MLog.info(TAG,"showStorageDialog not saved ${info.path}")
                }
            }){
                MLog.info(TAG,"showStorageDialog error ${it}")
            }


        }
        /**
         * Shared by saveBitmapToFileSync, which writes under this name, and showStorageDialog,
         * which uses it to tell an unsaved temporary image from a saved one.
         */
        private var imageFileName = "share_image_temp.jpg"

        @JvmStatic
        fun insertImage(context: Context,bitmap: Bitmap): Boolean {
            try {
                // 设置保存参数到ContentValues中
                val contentValues = ContentValues()
                // 设置文件名
                val filename = "${System.currentTimeMillis()}.jpg"
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                // 设置文件类型
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                // 兼容Android Q和以下版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // android Q中不再使用DATA字段，而用RELATIVE_PATH代替
                    // RELATIVE_PATH是相对路径不是绝对路径
                    contentValues.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + "/Camera"
                    )
                } else {
                    // Before Android Q the full path is written into the DATA column instead,
                    // built from the public DCIM directory plus /Camera/ and the same file name.
                    contentValues.put(
                        MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        ).absolutePath + "/Camera/" + filename
                    )
                }
                // 执行insert操作，向系统文件夹中添加文件
                // EXTERNAL_CONTENT_URI代表外部存储器，该值不变
                val uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                if (uri == null) {
                    MLog.info(TAG," insert uri is null")
                    return false
                }
                context.contentResolver.openOutputStream(uri).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                    fos?.flush()
                    fos?.close()
                }
                return true
            } catch (t: Throwable) {
                MLog.error(TAG,"insertImage ${t}")
            }
            return false
        }

        @JvmStatic
        fun showStorageDialog(activity: Activity,info: ShareImageInfo?) {
            showStorageDialog(activity){info}
        }


        /**
         * Picks the first non-empty icon URL in the order 100x100, 144x144, 640x640, and falls
         * back to iconUrl even if that is empty. For example, with an empty 100x100 and a set
         * 144x144, the 144x144 URL is returned.
         */
        fun getAvatarUrl(userInfo: UserInfo): String {
            val url = when {
                !FP.empty(userInfo.iconUrl_100_100) -> userInfo.iconUrl_100_100
                !FP.empty(userInfo.iconUrl_144_144) -> userInfo.iconUrl_144_144
                !FP.empty(userInfo.iconUrl_640_640) -> userInfo.iconUrl_640_640
                else -> userInfo.iconUrl
            }
            return url
        }

        @JvmStatic
        fun createShareBitmap(
            activity: Activity,
            shareContent: View,
            userInfo: UserInfo,
            content: String
        ): Observable<Bitmap> {
            // Texts are set synchronously on the calling thread, before the returned Observable is
            // subscribed.
            val channelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo

            //channel name channel id anchor name
            shareContent.findViewById<TextView>(R.id.edu_channel_name)?.text =
                "频道名：${channelInfo.channelName}"
            val mTvChannelId = shareContent.findViewById<TextView>(R.id.edu_channel_num)
            // A topASid above zero is shown as the channel number; a topASid of 0 makes the label
            // show topSid instead.
            if (channelInfo.topASid > 0) {
                mTvChannelId.text = "频道号：${channelInfo.topASid}"
            } else {
                mTvChannelId.text = "频道号：${channelInfo.topSid}"
            }
            val mTvAnchorName = shareContent.findViewById<TextView>(R.id.edu_anchor_nickname)
            mTvAnchorName.text = userInfo.nickName

            // Runs on an io thread because Glide's submit().get() blocks until the avatar loads. A
            // failed or empty URL falls back to the default_portrait drawable. If the DartsApi
            // lookup or composeShareBitmap yields null, nothing is emitted and neither map step
            // runs.
            val observable = Observable.create<Bitmap> {
                var head: Bitmap? = null
                val url: String = getAvatarUrl(userInfo)
                if (!FP.empty(url)) {
                    try {
                        head = Glide.with(activity).asBitmap().apply(RequestOptions().circleCrop())
                            .load(url).submit().get()
                    } catch (t: Throwable) {
                        MLog.info(TAG,"get head error t=$t,url=$url")
                    }
                }
                if (head == null) {
                    val drawable = SafeDrawableUtils.getDrawableSafely(
                        R.drawable.default_portrait)
                    head = (drawable as BitmapDrawable).bitmap
                }
                DartsApi.getDartsNullable(IHackerShareCore::class.java)
                    ?.composeShareBitmap(activity,content, head, SizeUtils.dp2px(26f))?.let {
                        it
                    }?.also {bitmap->
                        it.onNext(bitmap)
                    }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map {
                // This step runs on the main thread, and its Unit result is ignored by the next
                // map. It only sets the composed avatar and, when either dimension is 0, forces an
                // exact 275dp by 270dp measure and a layout at origin so the view has a size to
                // draw.
                shareContent.findViewById<ImageView>(R.id.edu_anchor_head).setImageBitmap(it)
                if (shareContent.getWidth() == 0 || shareContent.getHeight() == 0) {
                    // 1.用View的MeasureSpec.makeMeasureSpec方法将宽高转化为measureSpec信息，使用MeasureSpec.EXACTLY 精准模式
                    val widthMeasureSpec: Int =
                        View.MeasureSpec.makeMeasureSpec(ScreenUtil.getInstance().dpToPx(275), View.MeasureSpec.EXACTLY)
                    val heightMeasureSpec: Int =
                        View.MeasureSpec.makeMeasureSpec(ScreenUtil.getInstance().dpToPx(270), View.MeasureSpec.EXACTLY)
                    // 2.调用View的measure方法将measureSpec传入，此方法为final，不能重写
                    shareContent.measure(widthMeasureSpec, heightMeasureSpec)
                    // 3.调用View的layout方法将view的位置确定
                    shareContent.layout(0, 0, shareContent.getMeasuredWidth(), shareContent.getMeasuredHeight())
                }
            }.observeOn(Schedulers.io()).map {
                // Back on an io thread, the bitmap matches the view's laid-out size. The
                // background drawable is drawn first, or white fills the canvas when there is
                // none, and then the view draws itself over it.
                val b = Bitmap.createBitmap(shareContent.getWidth(), shareContent.getHeight(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(b)
                val background = shareContent.getBackground()
                if (background != null) {
                    background.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                shareContent.draw(canvas)
                b
            }
            return observable

        }

        @JvmStatic
        @Throws(IOException::class)
        fun saveBitmapToFileSync(bitmap: Bitmap): File? {
            var fos: FileOutputStream? = null
            try {
                val fileDic = File(BasicConfig.getInstance().rootDir, "share_image").also {
                    if (!it.exists())
                        it.mkdirs()
                }
                val file = File(fileDic, imageFileName).also {
                    if (it.exists())
                        it.delete()
                }
                fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                fos.flush()
                fos.close()
                return file
            } catch (t: Throwable) {
                fos?.close()
                MLog.info(TAG, "saveBitmapToFileSync error t=$t")
            }
            return null

        }
    }

    /**
     * Set by createView and read by initView; it stays null when no inflater was given.
     */
    var contentView: View? = null

    fun createView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        // With attachToRoot true and a non-null container, LayoutInflater returns the container
        // itself, so contentView is the parent and later findViewById calls search inside it.
        val view = inflater?.inflate(
            R.layout.edu_share_preview_component,
            container,
            true
        )
        contentView = view
        return view
    }

    fun onDestroyView() {
    }

    /**
     * Call after createView; with a null contentView nothing is bound. The same callback serves
     * both the long press and the download button, and its UInt result is not used.
     */
    fun initView(
        activity: Activity,
        userInfo: UserInfo,
        function:(()-> UInt)?
    ) {
        contentView?.let {view->
            view.setOnLongClickListener {
                MLog.info(TAG, "setOnLongClickListener")
                if (AndPermission.a(activity, Permission.Group.e)) {
                    function?.let {
                        it()
                    }
                    CoreApiManager.getInstance().getApi(ShareApi::class.java)?.release()
                } else {
                    MLog.info(TAG,"setOnLongClickListener not has storage permission")
                    com.yy.mobile.policy.dialog.requestStoragePermission(activity, Runnable {
                        //TODO 无法获取存储权限
                    })
                }
                true
            }
            // Follows the same path as the long press, but first sends a statistic event when the
            // AndPermission.a check passes.
            view.findViewById<View>(R.id.edu_share_img_download).setOnClickListener {
                MLog.info(TAG,"click download")
                if (AndPermission.a(activity, Permission.Group.e)) {
                    ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("53704","0003")
                    function?.let { 
                        it() 
                    }
                    CoreApiManager.getInstance().getApi(ShareApi::class.java)?.release()
                } else {
                    MLog.info(TAG," not has storage permission")
                    com.yy.mobile.policy.dialog.requestStoragePermission(activity, Runnable {
                        //TODO 无法获取存储权限
                    })
                }
            }
            val channelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
            view.findViewById<TextView>(R.id.edu_channel_name).text = "频道名：${channelInfo.channelName}"
            val mTvChannelId = view.findViewById<TextView>(R.id.edu_channel_num)
            if (channelInfo.topASid > 0) {
                mTvChannelId.text = "频道号：${channelInfo.topASid}"
            } else {
                mTvChannelId.text = "频道号：${channelInfo.topSid}"
            }
            val mTvAnchorName = view.findViewById<TextView>(R.id.edu_anchor_nickname)
            mTvAnchorName.text = userInfo.nickName

            // The placeholder and error images let an empty URL from getAvatarUrl still show the
            // default portrait.
            val options = RequestOptions().fitCenter().circleCrop().placeholder(R.drawable.default_portrait).error(R.drawable.default_portrait)

            Glide.with(view.context).asBitmap().apply(options).load( getAvatarUrl(userInfo)).into(view.findViewById<ImageView>(
                R.id.edu_anchor_head))
            // Sent once per initView call with a bound view, separate from the event sent on
            // download clicks.
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("53704","0002")
        }
    }

    /**
     * path is mutable so callers can replace the temporary file with a saved location after
     * creation.
     */
    data class ShareImageInfo(val bitmap: Bitmap?, var path: File?)
}
