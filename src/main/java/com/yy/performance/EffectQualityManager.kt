/*
 * Picks an MP4 sample filter level from the device GPU, using a GPU list from the config center.
 * Constructing the manager pulls GPUConfigData. When the config is switched on, the list passes
 * through applyGpuList and setMp4QualityType into getGPUName, which adds a 1x1 GLSurfaceView to
 * the activity window only to read the GL renderer string. That string is matched against each
 * configured brand, its digits are compared to the brand's thresholds, and the result is written
 * to BasicConfig. The companion initialized flag is set only after this runs, so init builds a new
 * manager on each call until then.
 */
package com.yy.performance

import android.app.Activity
import android.opengl.GLSurfaceView
import android.view.ViewGroup
import com.example.configcenter.Publess
import com.yy.config.GPUConfigData
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class EffectQualityManager(mActivityReference: WeakReference<Activity>) {

    companion object {
        var logTag = "EffectQualityManager"
        var initialized = false

        fun init(activityReference: WeakReference<Activity>) {
            if (!initialized) {
                EffectQualityManager(activityReference)
            }
        }
    }

    /**
     * Kept so the subscription can end itself once the GPU list has been handled.
     */
    var disposable: Disposable? = null
    var activityRef: WeakReference<Activity> = mActivityReference
    init {
        disposable = Publess.of(GPUConfigData::class.java).pull()
            .subscribeOn(YYSchedulers.mainThreadScheduler)
            .subscribe { gpuConfigData: GPUConfigData? ->
                if (gpuConfigData != null) {
                    // With the switch off or a null config, nothing is applied and the
                    // subscription is not disposed.
                    if (gpuConfigData.isOpen == 1) {
                        try {
                            applyGpuList(this, gpuConfigData.gpuList)
                        } catch (e: Exception) {
                            MLog.info(logTag, "Something went wrong")
                            e.printStackTrace()
                        } finally {
                            disposable?.dispose()
                        }
                    }
                }
            }
    }


    fun  getGPUName(action: (gpuMode: String) -> Unit) {
        val activity = activityRef.get()
        if(activity == null){
            MLog.info(logTag,"Activity已被销毁")
            return
        }
        // The view exists only to obtain a GL context; it is added at 1x1 pixels and removed right
        // after the renderer string is read.
        val  mGLSurfaceView = GLSurfaceView(activity)
        mGLSurfaceView.setRenderer(object :GLSurfaceView.Renderer{
            override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
                // onSurfaceCreated runs on the GL thread, so action is called there, not on the
                // main thread; the removal is posted back to the decor view.
                val renderer = gl.glGetString(GL10.GL_RENDERER)
                action(renderer)
                (activity.window.decorView as ViewGroup).let {
                    it.post(Runnable {
                        try {
                            it.removeView(mGLSurfaceView)
                        }catch (e : Exception){
                            MLog.info(logTag, "removeView mGLSurfaceView fail")
                        }
                    })
                }
            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {

            }

            override fun onDrawFrame(gl: GL10?) {
    
            }

        })
        (activity.window.decorView as ViewGroup).let {
            // The add is posted to the decor view; the renderer callback comes only after the
            // surface has been created.
            it.post(Runnable {
                it.addView(mGLSurfaceView, 1, 1)
            })
        }
    }

    /**
     * Joins every digit in order, e.g. "X2 540" gives 2540 and "G76" gives 76.
     */
    fun extractGpuNumber(gpuName: String): Int {
        val Builder = StringBuilder()
        for (i in 0 until gpuName.length) {
            if (Character.isDigit(gpuName[i])) {
                Builder.append(gpuName[i])
            }
        }
        return StringUtils.safeParseInt(Builder.toString())
    }

    private fun applyGpuList(result: EffectQualityManager, gpuList: List<GPUConfigData.GPUConfig>?) {
        result.setMp4QualityType(gpuList)
    }


    private fun setMp4QualityType(gpuList: List<GPUConfigData.GPUConfig>?) {
        getGPUName {
                gpuName: String ->
            gpuList?.let {
                for (gpu in gpuList) {
                    // Each brand found in the renderer name applies its rule, so if several match,
                    // the last one in the list decides.
                    if (gpuName.contains(gpu.brand)) {
                        val num = extractGpuNumber(gpuName)
                        // pass -1 forces filter 0 and pass 1 forces filter 1. pass 0 grades by
                        // number: with level_1 500 and level_2 600, 640 gives 2, 550 gives 1 and
                        // 500 gives 0, since both compares are strict. Other pass values change
                        // nothing.
                        when (gpu.pass) {
                            -1 -> {
                                BasicConfig.getInstance()
                                        .setMp4sampleFilter(0)
                            }
                            0 -> if (gpu.level_2 < num) {
                                BasicConfig.getInstance()
                                        .setMp4sampleFilter(2)
                            } else if (gpu.level_1 < num) {
                                BasicConfig.getInstance()
                                        .setMp4sampleFilter(1)
                            } else {
                                BasicConfig.getInstance()
                                        .setMp4sampleFilter(0)
                            }
                            1 -> BasicConfig.getInstance().setMp4sampleFilter(1)
                        }
                    }
                }
            }
            // Set even when no brand matched, so later init calls build no further manager.
            initialized = true
            MLog.info(logTag,BasicConfig.getInstance().isMp4sampleFilter.toString())
        }
    }


}
