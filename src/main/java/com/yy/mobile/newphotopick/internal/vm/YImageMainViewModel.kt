/*
 * Shares album-picker state between screens through the ViewModelStore given to obtain. It owns an
 * AlbumCollector whose callbacks post each loaded cursor and a finished flag. loadCursor starts
 * collection at most once per instance, and later calls only re-post the current cursor. The other
 * LiveData fields carry flags and paths for observers, posted with postValue so any thread may set
 * them. onCleared releases the collector when the store clears this instance.
 */
package com.yy.mobile.newphotopick.internal.vm

import android.database.Cursor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import com.yy.mobile.newphotopick.internal.collector.AlbumCollector

import java.util.concurrent.atomic.AtomicBoolean

class YImageMainViewModel : ViewModel() {
    companion object {
        const val TAG = "YImageMainViewModel"

        @Suppress("UNCHECKED_CAST")
        private val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return YImageMainViewModel() as T
            }
        }

        fun obtain(viewModelStore: ViewModelStore): YImageMainViewModel {
            return ViewModelProvider(viewModelStore, FACTORY).get(YImageMainViewModel::class.java)
        }
    }

    val collector: AlbumCollector = AlbumCollector()
    /**
     * Never reset to false, so loadAlbums runs at most once in this ViewModel's lifetime.
     */
    private val loading: AtomicBoolean = AtomicBoolean(false)
    val cursorData: MutableLiveData<Cursor> = MutableLiveData()
    val collectFinished: MutableLiveData<Boolean> = MutableLiveData()
    val checked: MutableLiveData<Boolean?> = MutableLiveData()
    val refreshFlag: MutableLiveData<Boolean> = MutableLiveData()
    val emptyState: MutableLiveData<Boolean> = MutableLiveData()
    val tempPath: MutableLiveData<String> = MutableLiveData()
    val loadError: MutableLiveData<Boolean> = MutableLiveData()
    val refreshState: MutableLiveData<Boolean> = MutableLiveData()
    val selectedPath: MutableLiveData<String> = MutableLiveData()

    /**
     * Registered at construction, so it is in place before any loadCursor call can start loading.
     */
    init {
        collector.setOnAlbumCallback({
            cursorData.postValue(it)
        }, {
            collectFinished.postValue(true)
        })
    }

    fun showEmptyView() {
        emptyState.postValue(true)
    }

    fun showLoadError() {
        loadError.postValue(true)
    }

    fun setChecked(aChecked: Boolean) {
        checked.postValue(aChecked)
    }

    fun setSelectedPath(selectPath: String) {
        selectedPath.postValue(selectPath)
    }

    fun setTempPath(tempPath: String) {
        this.tempPath.postValue(tempPath)
    }

    // Loads albums only once; later calls re-post the current cursor.
    fun loadCursor() {
        if (loading.compareAndSet(false, true)) {
            collector.loadAlbums()
        } else {
            // Re-posting lets newly attached observers get the cursor again; if the first load has
            // not delivered yet, this posts null.
            cursorData.postValue(cursorData.value)
        }
    }

    fun requestRefresh() {
        refreshState.postValue(true)
    }

    fun requestReload() {
        refreshFlag.postValue(true)
    }

    /**
     * Releasing here ties the collector's lifetime to this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        collector.release()
    }

}
