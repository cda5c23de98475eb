/*
 * Holds the media item being previewed and its display size for observers. obtain hands back one
 * shared instance for each ViewModelStore. Both setters use postValue, so they may be called from
 * any thread.
 */
package com.yy.mobile.newphotopick.internal.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import com.yy.mobile.newphotopick.internal.entity.MediaItem

class PreviewViewModel : ViewModel() {
    companion object {
        const val TAG = "PreviewViewModel"

        /**
         * The factory ignores modelClass; the cast holds because obtain only asks for
         * PreviewViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        private val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PreviewViewModel() as T
            }
        }

        fun obtain(viewModelStore: ViewModelStore): PreviewViewModel {
            return ViewModelProvider(viewModelStore, FACTORY).get(PreviewViewModel::class.java)
        }
    }

    val selectedItem: MutableLiveData<MediaItem> = MutableLiveData()

    val previewSize: MutableLiveData<Pair<Int, Int>> = MutableLiveData()

    /**
     * Null items are dropped, so observers keep the previous selection.
     */
    fun setSelectedItem(item: MediaItem?) {
        if (item != null) {
            selectedItem.postValue(item)
        }
    }

    fun setPreviewSize(w: Int, h: Int) {
        previewSize.postValue(Pair(w, h))
    }
}
