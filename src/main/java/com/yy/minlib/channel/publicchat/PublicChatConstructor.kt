/*
 * Keeps one chat list view per activity in an AndroidViewModel, so the same view can be moved from
 * one root container to another. attach looks up the model in the context's ViewModelStore and
 * then either throws the old view away and builds a new one, or takes it off its old root and adds
 * it to the new one. detach only forgets the view when the given root is the one currently bound.
 * chatView and boundRoot are shared by bind and unBind, so bind must only follow an unBind or
 * clear.
 */
package com.yy.minlib.channel.publicchat

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.mobile.util.log.MLog
import me.drakeet.multitype.MultiTypeAdapter

object PublicChatConstructor {

    const val logTag = "PublicChatConstructor"

    /**
     * Scoped to the owner's ViewModelStore, so chatView outlives any single root and can be moved
     * to the next one.
     */
    class PublicChatViewModel(app: Application) : AndroidViewModel(app) {

        /**
         * A null value makes the next bind build a fresh view.
         */
        var chatView: PublicChatView? = null
            private set

        /**
         * Runs at most once: unBind calls it with the root being left and then resets it to null.
         */
        var onUnbind: ((ViewGroup?) -> Unit)? = null

        private var boundRoot: ViewGroup? = null

        /**
         * Unbinds and then drops the view, so the following bind has to create a new one.
         */
        private fun clear() {
            MLog.info(logTag, "clear")
            unBind()
            chatView = null
        }

        private fun createLayoutParams(): ViewGroup.LayoutParams {
            // The view fills the root.
            return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        fun createAndBind(root: ViewGroup, delegate: IPublicChatView? = null): IPublicChatView {
            MLog.info(logTag, "createAndBind root: $root, delegate: $delegate")
            clear()
            return bind(root, delegate)
        }

        fun bind(root: ViewGroup, delegate: IPublicChatView? = null): IPublicChatView {
            MLog.info(logTag, "bind root: $root, delegate： $delegate")
            if (chatView == null) {
                chatView = createPublicChatView(root.context)
            }
            // A local copy so the rest of the method works on a value that is not null.
            val chatView = chatView!!
            chatView.delegate = delegate
            // This add fails if the view still has a parent, because bind never removes it from an
            // earlier root; attach and createAndBind unbind before calling bind.
            root.addView(chatView, createLayoutParams())
            boundRoot = root
            return chatView
        }

        /**
         * Drops references only: the view is not removed from root and its delegate is kept. Any
         * other root, such as one replaced by a later attach, leaves the state unchanged.
         */
        fun unBindRoot(root: ViewGroup) {
            MLog.info(logTag, "unBind root: $root")
            if (boundRoot == root) {
                boundRoot = null
                chatView = null
            }
        }

        /**
         * Keeps chatView, so a later bind reuses the same view.
         */
        fun unBind() {
            MLog.info(logTag, "unBind")
            chatView?.let { chatView ->
                chatView.delegate = null
                boundRoot?.removeView(chatView)
            }
            // Receives null when nothing was bound.
            onUnbind?.invoke(boundRoot)
            // 移除view后再清理包的视图缓冲池
            clearRecycledPool(chatView)
            boundRoot = null
            onUnbind = null
        }

        public override fun onCleared() {
            super.onCleared()
            MLog.info(logTag, "PublicChatViewModel onCleared")
        }

        private fun clearRecycledPool(view : PublicChatView?){
            try {
                // A null view returns at once; any exception from clearing is logged and
                // swallowed.
                view?.recycledViewPool?.clear() ?: return
            } catch (e: Exception) {
                MLog.errorWithThrowableTag(logTag, "[clearMinLibRv] : error", e)
            }
        }

        private fun createPublicChatView(context: Context): PublicChatView {
            MLog.info(logTag, "createPublicChatView")
            val chatView = PublicChatView(context)
            chatView.layoutManager = LinearLayoutManager(context).apply {
                // New items fill the list from the bottom, so a short chat sits at the bottom
                // edge.
                stackFromEnd = true
            }
            chatView.setAdapter(MultiTypeAdapter())
            return chatView
        }
    }

    private fun createViewModelProvider(context: Context): ViewModelProvider? {
        // AndroidViewModelFactory needs the Application, which is obtained from the application
        // context.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(context.applicationContext as Application)
        // Only contexts that are ViewModelStore owners are supported; any other context gives
        // null, and then every public method below returns null or does nothing.
        return when (val owner: Any = context) {
            is FragmentActivity -> {
                ViewModelProvider(owner.viewModelStore, factory)
            }
            is Fragment -> {
                ViewModelProvider(owner.viewModelStore, factory)
            }
            else -> {
                MLog.error(logTag, "nonsupport context: $context")
                null
            }
        }
    }

    fun getCurrentView(context: Context?): IPublicChatView? {
        MLog.info(logTag, "getCurrentView hasCode: ${context?.hashCode() ?: 0}")
        return context?.let {
            // get() creates the model if it is missing, so a fresh store returns null here.
            createViewModelProvider(it)?.get(PublicChatViewModel::class.java)?.chatView
        }
    }

    fun getCurrentViewDelegate(context: Context?): IPublicChatView? {
        MLog.info(logTag, "getCurrentViewDelegate hasCode: ${context?.hashCode() ?: 0}")
        return context?.let {
            createViewModelProvider(it)?.get(PublicChatViewModel::class.java)?.chatView?.delegate
        }
    }

    fun attach(root: ViewGroup, delegate: IPublicChatView? = null, reCreate: Boolean = false): IPublicChatView? {
        MLog.info(logTag, "attach reCreate: $reCreate, currentHash： ${root.context.hashCode()}")
        return createViewModelProvider(root.context)?.get(PublicChatViewModel::class.java)?.run {
            MLog.info(logTag, "attach get viewModel success")
            // reCreate=true replaces the view, so its adapter and items are lost; false moves the
            // existing view to root with its contents kept.
            return@run if (reCreate) {
                createAndBind(root, delegate)
            } else {
                unBind()
                bind(root, delegate)
            }
        }
    }

    fun detach(root: ViewGroup) {
        MLog.info(logTag, "detach: ${root.context.hashCode()}")
        createViewModelProvider(root.context)?.get(PublicChatViewModel::class.java)?.apply {
            MLog.info(logTag, "detach get viewModel success")
            unBindRoot(root)
        }
    }

}
