/*
 * Hosts the photo-selection grid fragment and gives it the shared SelectionCollection singleton.
 * On create it restores the selection from saved state. It then reuses the fragment already
 * attached under its tag, or builds a new one from the launch extras. A grid click stores the
 * clicked photo as the collection's current item and opens PreviewImageActivity for a result, and
 * every result is passed on to the fragment.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.yy.immersion.ImmersionBar
import com.yy.mobile.ui.BaseActivityKt
import com.yy.mobile.ui.widget.photopicker.PhotoInfo
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 *@title YYSelectorActivity
 *@desc 主页面
 */
class YYSelectorActivity : BaseActivityKt(), AllPhotoSelectorFragment.SelectionProvider, PhotoSelectorGridAdapter.OnImageClickedListener {
    /**
     * This is the same object that SelectionCollection.getInstance() returns anywhere else, so
     * selection changes made here are seen by every screen using it.
     */
    override val selectionCollection = SelectionCollection.getInstance()
    private var fragment: AllPhotoSelectorFragment? = null

    companion object {

        const val TAG = "YYSelectorActivity"

        /**
         * The caller gets the outcome in its own onActivityResult under the requestCode it passed.
         */
        fun start(
            context: Activity,
            requestCode : Int,
            extra :Bundle
        ) {
            val intent = Intent(context, YYSelectorActivity::class.java)
            intent.putExtras(extra)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun onImageClicked(info: PhotoInfo?, position : Int, bucketId: String?) {
        MLog.error(TAG, "info value is $info  position value is $position")
        // A position of -1 stores nothing and opens nothing.
        if(position == -1) {
            return
        }

        // Stored before the preview starts, so the collection already holds the clicked photo when
        // the next activity is created.
        selectionCollection.current = info

        val intent = Intent(this, PreviewImageActivity::class.java)
        intent.putExtra("current_position", position)
        intent.putExtra("bucket_id", bucketId)
        // The activity started this request, so its result arrives in this activity's
        // onActivityResult and is forwarded to the fragment from there.
        startActivityForResult( intent, 274)
    }

    override fun handleStatusBar(): Boolean {
        // Returns true only in dark mode, after assigning a configured immersionBar; otherwise it
        // leaves immersionBar untouched and returns false.
        return if(ScreenUtil.isDarkMode()) {
            immersionBar = ImmersionBar.j(this)
                .a(true)
                .l(R.color.color_white)
                .h(R.color.color_white)
                .d()
            true
        }else {
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded by hand because results of requests started by the activity are delivered to
        // the activity, not to its fragments.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yyselector)

        // get select list
        selectionCollection.restoreState(savedInstanceState)

        // After recreation the fragment manager restores the fragment under this tag, so looking
        // it up first avoids adding a second copy.
        fragment = supportFragmentManager.findFragmentByTag("AllPhotoSelectorFragment") as AllPhotoSelectorFragment?

        if(fragment == null) {
            val intent = this.intent
            fragment = AllPhotoSelectorFragment.newInstance(intent?.extras)

            // commitAllowingStateLoss does not throw if state was already saved, but the
            // transaction can then be lost.
            supportFragmentManager.beginTransaction()
                .replace(R.id.mContainer, fragment!!, "AllPhotoSelectorFragment")
                .commitAllowingStateLoss()
        }

    }


}
