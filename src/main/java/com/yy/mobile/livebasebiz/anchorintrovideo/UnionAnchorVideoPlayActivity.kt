/*
 * Full-screen page that plays the anchor introduction video and hands player work to
 * PlayActViewModel. onCreate inflates the layout, wires both close controls to finish, styles the
 * status bar and gives the view model the video container and loading views. onResume then starts
 * playback from the launching intent and onStop stops it, so returning to the page restarts play.
 */
package com.yy.mobile.livebasebiz.anchorintrovideo

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelLazy

import com.yy.mobile.ui.BaseDarkModeActivityKt
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class UnionAnchorVideoPlayActivity : BaseDarkModeActivityKt() {
    private val TAG: String = "UnionAnchorVideoPlayActivity"

    /**
     * Scoped to this activity's ViewModelStore and created on first access, so the same view model
     * and its player survive configuration changes.
     */
    private val viewModelLazy = ViewModelLazy<PlayActViewModel>(
        PlayActViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    private fun obtainViewModel(): PlayActViewModel {
        return viewModelLazy.value
    }

    private fun bindCloseListeners() {
        findViewById<TextView>(R.id.tv_back_to_live).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_close_play_act).setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MLog.info(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.union_achor_video_play_act_layout)
        bindCloseListeners()
        obtainViewModel().setupStatusBar(this)
        obtainViewModel().initPlayer(findViewById<FrameLayout>(R.id.container_anchor_video),
            findViewById<LinearLayout>(R.id.ll_video_loading),
            findViewById<ImageView>(R.id.iv_loading)
        )
    }

    override fun onResume() {
        super.onResume()
        MLog.info(TAG, "onResume")
        obtainViewModel().playFromIntent(intent)
    }

    override fun onStop() {
        super.onStop()
        obtainViewModel().stopPlayback()
    }
}

const val EXTRA_PLAY_URL = "anchor_play_url"
