/*
 * Keeps one horizontally scrolling audience list attached to a host container, and the ViewModel
 * lets the same view instance outlive rebinds. bindView first detaches the view from any
 * previously bound root. It then reuses the cached view or builds a new one, and adds it only when
 * the root has no child tagged with viewTag. rootView and audienceView are the shared state, and
 * unBind clears both only for the root that is currently bound.
 */
package com.yy.minlib.channel.audience

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.mobile.util.log.MLog

class OnlineAudienceViewModel(app: Application) : AndroidViewModel(app) {

  private val logTag = "OnlineAudienceViewModel"
  private val viewTag = "OnlineAudienceViewModel"
  private var rootView: ViewGroup? = null
  private var audienceView: OnlineAudienceView? = null

  fun bindView(root: ViewGroup): OnlineAudienceView {
    MLog.info(logTag, "bind view hash: $root")
    removeAudienceView()
    // When no view is cached, createAndBind already adds the new view to root, so the tag check
    // below finds it and skips a second addView.
    val view = audienceView ?: createAndBind(root)
    // The tag lookup keeps the same view from being added twice to one root.
    if (root.findViewWithTag<OnlineAudienceView?>(viewTag) == null) {
      MLog.info(logTag, "bind view addView root: $root")
      root.addView(view, createLayoutParams())
      this.rootView = root
      this.audienceView = view
    }
    return view
  }

  fun createAndBind(root: ViewGroup): OnlineAudienceView {
    MLog.info(logTag, "createAndBind $root")
    val view = createAudienceView(root.context).also { root.addView(it, createLayoutParams()) }
    this.audienceView = view
    this.rootView = root
    return view
  }

  fun unBind(root: ViewGroup) {
    MLog.info(logTag, "unBind view root: $root")
    if (this.rootView == root) {
      this.rootView = null
      this.audienceView = null
      MLog.info(logTag, "unBind view success")
    }
  }

  private fun createLayoutParams() =
    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

  fun removeAudienceView() {
    MLog.info(logTag, "unBind view")
    if (rootView != null && audienceView != null) {
      MLog.info(logTag, "unBind view remove audience view")
      rootView?.removeView(audienceView)
    }
    // audienceView is kept so the next bindView can reattach the same instance, with its adapter
    // and layout manager.
    this.rootView = null
  }

  private fun createAudienceView(context: Context) = OnlineAudienceView(context).apply {
    tag = viewTag
    overScrollMode = View.OVER_SCROLL_NEVER
    layoutManager = OnlineAudienceLayoutManager(context).apply {
      orientation = LinearLayoutManager.HORIZONTAL
      // Children are not recycled when the list is detached from the window.
      setRecycleChildrenOnDetach(false)
    }
    setFadingEdgeLength(30)
    isHorizontalFadingEdgeEnabled = true
    adapter = OnlineAudienceAdapter(context)
  }
}
