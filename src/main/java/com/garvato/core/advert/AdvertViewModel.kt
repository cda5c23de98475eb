/*
 * Holds the latest advert broadcast in lazily created LiveData for observers.
 */
package com.garvato.core.advert

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AdvertViewModel : ViewModel() {

    val advertBcEvent by lazy { MutableLiveData<AdvertBcEvent>() }
}
