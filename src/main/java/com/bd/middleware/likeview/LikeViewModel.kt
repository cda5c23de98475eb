/*
 * Holds the like state shared by one activity's LikeViews; every setter uses postValue, so callers
 * may post from any thread and observers receive values on the main thread.
 */
package com.bd.middleware.likeview

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LikeViewModel : ViewModel() {
    val likeEvent = MutableLiveData<Pair<Long, Boolean>>()
    val selfIcon = MutableLiveData<Bitmap>()
    val likeCount = MutableLiveData(0L)
    val liked = MutableLiveData<Boolean>()

    fun reset() {
        likeCount.postValue(0)
    }

    fun postLikeEvent(count: Long, isSelf: Boolean) {
        likeEvent.postValue(Pair(count, isSelf))
    }

    fun setSelfIcon(selfIcon: Bitmap) {
        this.selfIcon.postValue(selfIcon)
    }

    fun updateLikeCount(likeCount: Long) {
        val lCount = this.likeCount.value
        // Only raises the counter: with 5 current, 3 is ignored and 8 is posted.
        if (likeCount > (lCount ?: 0)) {
            this.likeCount.postValue(likeCount)
        }
    }
}
