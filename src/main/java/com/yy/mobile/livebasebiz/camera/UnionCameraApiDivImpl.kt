/*
 * Checks whether a camera can actually be opened. It picks the first camera whose facing matches
 * the saved "camera_facing" preference (front by default) and falls back to id 0. It then tries up
 * to three times to open that camera and write its parameters back, releasing the camera after
 * every attempt.
 */
package com.yy.mobile.livebasebiz.camera

import android.hardware.Camera

import com.yy.mobile.livebasebiz.ICameraApiDiversity
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

class UnionCameraApiDivImpl : ICameraApiDiversity {
    private val logTag = "UnionCameraApiDivImpl"

    override fun isCamera2Api(): Boolean {
        // Pick the camera whose facing matches the saved preference (front by default)
        var isFront = CommonPref.getInstance().getBoolean("camera_facing", true)
        // -1 means no camera with the wanted facing has been found yet.
        var cameraId = -1
        try {
            val cameraInfo = Camera.CameraInfo()
            val numberOfCameras = android.hardware.Camera.getNumberOfCameras()
            for (i in 0 until numberOfCameras) {
                Camera.getCameraInfo(i, cameraInfo)
                // The first matching index wins, so cameras [back, front] with isFront true give
                // cameraId 1.
                if (isFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i
                    break
                } else if (!isFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i
                    break
                }
            }
        } catch (t: Throwable) {
            MLog.errorWithThrowableTag(logTag, "CameraInfo:", t)
        }
        // Covers zero cameras, no match or a failed scan; id 0 is then tried anyway.
        if (cameraId == -1) {
            cameraId = 0
        }
        var camera: Camera? = null
        // 0..2 is inclusive, so this makes three attempts with no pause between them.
        for (i in 0..2) {
            try {
                camera = Camera.open(cameraId)
                val params = camera!!.parameters
                // Writing the parameters back means a device that opens but rejects them still
                // counts as a failed attempt.
                camera.parameters = params
                MLog.info(logTag, "openCamera OK cameraID:$cameraId try time=$i")
                // The finally block still runs on this return, so the camera is released before
                // the caller gets true.
                return true
            } catch (e: Exception) {
                MLog.error(logTag, "openCamera cameraID:" + cameraId + " try time=" + i + " " + e)
            } finally {
                if (camera != null) {
                    try {
                        camera.release()
                        // Clearing it stops a later attempt whose open throws from releasing this
                        // camera a second time.
                        camera = null
                    } catch (e: Exception) {
                        MLog.errorWithThrowableTag(logTag, "checkRecordAuth release IOException ", e)
                    }
                }
            }

        }
        // Reached only after all three attempts threw.
        return false
    }
}
