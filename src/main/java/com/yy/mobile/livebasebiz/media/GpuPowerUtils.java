/*
 * Sorts the device GPU into power levels 0 to 2 by matching substrings of its OpenGL renderer
 * string. The string is stored in CommonPref, so GL is queried only on a run with nothing cached.
 * checkGpuPower sets the static gpuPower from either the cached string or a fresh GL_RENDERER
 * query, and getPowerLevel does the matching.
 */
package com.yy.mobile.livebasebiz.media;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import javax.microedition.khronos.opengles.GL10;

/**
 * 用于检测GPU的性能
 *
 */
public class GpuPowerUtils {
    public static final String TAG = "GpuPowerUtils";

    public static final String PREF_KEY_GL_RENDERER = "PREF_GPUPOWERUTILS_GL_RENDERER";

    /**
     * Read from preferences once, when the class initializes. It is null or empty until some run
     * has stored a renderer.
     */
    public static String glRenderer = CommonPref.getInstance().getString(PREF_KEY_GL_RENDERER);
    /**
     * This stays 0 until checkGpuPower runs with a non-null GL10.
     */
    public static int gpuPower = 0;

    public static void checkGpuPower(GL10 gl) {
        if(gl==null) {
            return;
        }
        // Once a non-empty renderer is cached, later calls take the power level from it and return here.
        if (glRenderer!=null && glRenderer.length()>0) {
            GpuPowerUtils.gpuPower = GpuPowerUtils.getPowerLevel(glRenderer);
            return;
        }
        // This is reached only when no renderer is cached yet. The value is then saved so that
        // later runs skip the GL query.
        GpuPowerUtils.glRenderer = gl.glGetString(GL10.GL_RENDERER);
        GpuPowerUtils.gpuPower = GpuPowerUtils.getPowerLevel(GpuPowerUtils.glRenderer);
        CommonPref.getInstance().putString(PREF_KEY_GL_RENDERER, glRenderer);
        MLog.info(TAG, "checkGpuPower GPURender:" + GpuPowerUtils.glRenderer + ", Power:" + gpuPower);
    }

    /**
     * 取出缓存的GL_RENDERER值
     * @return 亦可能为null
     */
    public static String getGlRenderer() {
        return glRenderer;
    }

    /**
     * 按照GPU的运行效率区分power,power=2最高,power=0最低<br/><br/>
     * 默认:0<br/>
     * @param glRenderer <br/>
     *                     从gl.getString(GL10.GL_RENDERER)获取
     */
    public static int getPowerLevel(String glRenderer) {
        // The argument must be non-null. Any renderer that matches nothing stays at 0. Specific
        // prefixes are tested before family names, so "Mali-T880" matches "Mali-T8" and gets 2
        // before the plain "Mali" test gives 0. Likewise "Adreno (TM) 330" matches "Adreno (TM)
        // 33" and gets 1.
        int power = 0;
        if (glRenderer.contains("Mali-T8")) {
            power = 2;
        } else if (glRenderer.contains("Mali-T76")) {
            power = 1;
        } else if (glRenderer.contains("Mali-T628")) {
            power = 1;
        } else if (glRenderer.contains("Mali")) {
            power = 0;
        } else if (glRenderer.contains("PowerVR GX6")) {
            power = 1;
        } else if (glRenderer.contains("PowerVR G6")) {
            power = 1;
        } else if (glRenderer.contains("PowerVR")) {
            power = 0;
        } else if (glRenderer.contains("Exynos 8")) {
            power = 2;
        } else if (glRenderer.contains("Exynos 7")) {
            power = 1;
        } else if (glRenderer.contains("Exynos")) {
            power = 0;
        } else if (glRenderer.contains("Adreno 5") || glRenderer.contains("Adreno (TM) 5") || glRenderer.contains("Adreno 43") || glRenderer.contains("Adreno (TM) 43")) {
            power = 2;
        } else if (glRenderer.contains("Adreno 42") || glRenderer.contains("Adreno (TM) 42") || glRenderer.contains("Adreno 41") || glRenderer.contains("Adreno (TM) 41")|| glRenderer.contains("Adreno 33") || glRenderer.contains("Adreno (TM) 33")) {
            power = 1;
        } else if (glRenderer.contains("Adreno")) {
            power = 0;
        }

        return power;
    }


}
