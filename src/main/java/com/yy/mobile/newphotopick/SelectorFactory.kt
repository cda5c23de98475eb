/*
 * Configures the photo picker by chaining setters on the spec taken from
 * SelectorSpec.getCleanInstance() when the factory is built, and then opens YImageMainActivity for
 * a result with launch. Each setter writes straight into the spec and returns the factory, so the
 * call order only matters when the same setter is called twice. The intent carries no extras.
 * launch starts the picker from the engine's fragment while that fragment is still reachable,
 * otherwise from its activity. It does nothing once the activity has been collected.
 */
package com.yy.mobile.newphotopick

import android.content.Intent
import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.yy.mobile.newphotopick.internal.imageengine.ImageEngine
import com.yy.mobile.newphotopick.internal.utils.CaptureStrategy
import com.yy.mobile.newphotopick.ui.YImageMainActivity

class SelectorFactory(private val engine: YImageEngine) {
    private val spec: SelectorSpec = SelectorSpec.getCleanInstance()

    fun setImageEngine(imageEngine: ImageEngine): SelectorFactory {
        spec.setImageEngine(imageEngine)
        return this
    }

    fun setSpanCount(spanCount: Int): SelectorFactory {
        spec.setSpanCount(spanCount)
        return this
    }

    fun setMaxSelectable(maxSelectable: Int): SelectorFactory {
        // Values below 1 are raised to 1: 0 or -3 become 1, while 9 stays 9.
        if (maxSelectable < 1) {
            spec.setMaxSelectable(1)
        } else {
            spec.setMaxSelectable(maxSelectable)
        }
        return this
    }

    fun setCaptureStrategy(captureStrategy: CaptureStrategy): SelectorFactory {
        spec.setCaptureStrategy(captureStrategy)
        return this
    }

    fun setCountable(countable: Boolean): SelectorFactory {
        spec.setCountable(countable)
        return this
    }

    fun setShowCamera(showCamera: Boolean): SelectorFactory {
        spec.setShowCamera(showCamera)
        return this
    }

    fun setSavePath(path: String?): SelectorFactory {
        spec.setSavePath(path)
        return this
    }

    fun setBusinessType(businessType: BusinessType): SelectorFactory {
        spec.setBusinessType(businessType)
        return this
    }

    fun setQrCodePicPath(qrCodePicPath: String): SelectorFactory {
        spec.setQrCodePicPath(qrCodePicPath)
        return this
    }

    fun setSelectedPaths(paths: ArrayList<String>): SelectorFactory {
        spec.setSelectedPaths(paths)
        return this
    }

    fun launch(requestCode: Int = defaultRequestCode) {
        engine.getActivity()?.let { activity ->
            val fragment = engine.getFragment()
            // Empties the process-wide selection and current album so each picker session starts
            // fresh.
            SelectedItemCollector.clearSelection()
            val intent = Intent(activity, YImageMainActivity::class.java)
            // A null fragment (none given, or already collected) falls through to the activity, so
            // the result then arrives in the activity's onActivityResult.
            fragment?.startActivityForResult(intent, requestCode)
                ?: activity.startActivityForResult(intent, requestCode)
        }
    }

    companion object {
        /**
         * Used when launch gets no request code, and onActivityResult must match against it.
         */
        const val defaultRequestCode = 1122833
        const val TAG = "SelectorFactory"
    }
}
