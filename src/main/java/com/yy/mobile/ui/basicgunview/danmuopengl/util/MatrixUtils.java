package com.yy.mobile.ui.basicgunview.danmuopengl.util;

import android.opengl.Matrix;

/**
 * Shared projection and camera matrices of the danmaku GL surface. The renderer sets them when
 * the viewport changes; each item multiplies its own model matrix with them when it draws.
 */
public class MatrixUtils {

    private static final float[] projectMatrix = new float[16];
    private static final float[] viewMatrix = new float[16];

    static {
        Matrix.setIdentityM(projectMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
    }

    public static void setOrtho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projectMatrix, 0, left, right, bottom, top, near, far);
    }

    public static void setLookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
                                 float upX, float upY, float upZ) {
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    /** projection * view * model. */
    public static float[] getFinalMatrix(float[] modelMatrix) {
        float[] viewModel = new float[16];
        float[] result = new float[16];
        Matrix.multiplyMM(viewModel, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(result, 0, projectMatrix, 0, viewModel, 0);
        return result;
    }
}
