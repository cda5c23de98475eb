/*
 * Lists the albums delivered by AlbumLoaderHelper and returns the user's choice to the host
 * activity as a result. onActivityCreated sets up the title bar with a cancel button, creates the
 * adapter and wires item clicks. It then starts the loader, which hands its list to
 * onAlbumsLoaded. Picking an album finishes the activity with RESULT_OK and the bucket id under
 * EXTRA_BUCKET_ID. Cancel also finishes with RESULT_OK, but with no data.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.ui.BaseFragmentKt
import com.yy.mobile.ui.widget.SimpleTitleBar
import com.yy.mobile.ui.widget.photopicker.AlbumInfo
import com.yy.mobile.ui.widget.photopicker.loader.album.AlbumCallback
import com.yy.mobile.ui.widget.photopicker.loader.album.AlbumLoaderHelper
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class AlbumSelectorFragment : BaseFragmentKt(), AlbumCallback {

    companion object {
        const val TAG = "AlbumSelectorFragment"

        /**
         * Key of the result intent extra that holds the chosen album's bucket id.
         */
        const val EXTRA_BUCKET_ID = "bucket_id"

        private const val TITLE_TEXT = "相册"
        private const val CANCEL_TEXT = "取消"

        fun newInstance(): AlbumSelectorFragment {
            return AlbumSelectorFragment()
        }
    }

    /**
     * Stays null if no context was available in onActivityCreated; every later use checks for
     * null.
     */
    var adapter: AlbumSelectorAdapter? = null

    /**
     * Needs the fragment's view, so it must run after onCreateView has returned one; the !! throws
     * otherwise.
     */
    private fun setupTitleBar() {
        val titleBar = view!!.findViewById<SimpleTitleBar>(R.id.mTitleBar)
        titleBar.setTitlte(TITLE_TEXT)

        // Inflated with no parent, and only the button inside is kept and handed to the title bar.
        val rightButton = layoutInflater.inflate(R.layout.layout_titlebar_right_text_extra, null)
                .findViewById<View>(R.id.tv_right_button) as TextView
        rightButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancel reports RESULT_OK with no intent, so a caller tells it apart from a pick
                // only by the missing EXTRA_BUCKET_ID.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        })
        rightButton.text = CANCEL_TEXT

        val requestCreateRb = view!!.findViewById<SimpleTitleBar>(R.id.mTitleBar)
        requestCreateRb.setRightView(rightButton)
    }

    /**
     * 相册加载完成，跟新到列表上
     */
    override fun onAlbumsLoaded(list: MutableList<AlbumInfo>?) {
        // A null list leaves the rows already shown unchanged.
        if (list != null) {
            adapter?.setAlbumList(list)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupTitleBar()

        val context = context
        if (context != null) {
            adapter = AlbumSelectorAdapter(context)
        }

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.mAlbumRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        // Attached before loading starts, so onAlbumsLoaded has an adapter to fill.
        recyclerView.adapter = adapter

        adapter?.setOnItemClickListener { holder, bucketId ->
            MLog.info(TAG, "bucketId value is $bucketId")
            val intent = Intent().apply {
                putExtra(EXTRA_BUCKET_ID, bucketId)
            }
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }

        // Started last, after the adapter and click handler exist, so loaded albums reach a list
        // that is ready to take them; this fragment is passed both as the first argument and as
        // the AlbumCallback.
        AlbumLoaderHelper(this, this).startLoad()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album_selected, container, false)
    }
}
