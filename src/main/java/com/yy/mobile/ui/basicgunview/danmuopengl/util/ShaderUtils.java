/*
 * Turns shader sources into OpenGL ES 2.0 objects: readAssetText loads a source from the app's
 * assets, loadShader compiles one source, and createProgram compiles a vertex and a fragment
 * source through loadShader and then links them. Failures are logged and reported as null or 0
 * instead of being thrown. GL calls act on the context current on the calling thread, so
 * loadShader and createProgram must run where that context is current.
 */
package com.yy.mobile.ui.basicgunview.danmuopengl.util;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.yy.mobile.util.log.MLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shader helpers of the danmaku GL surface: reads shader sources from the assets and builds
 * programs from them.
 */
public class ShaderUtils {
    private static final String TAG = "ShaderUtils";

    /** The text of an asset, or null when it cannot be read. */
    public static String readAssetText(String fileName, Resources resources) {
        // A missing name or Resources gives null, the same as a failed read.
        if (fileName == null || resources == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (InputStream in = resources.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, so each line gets '\n' back; a source "a\nb" comes out
                // as "a\nb\n".
                sb.append(line).append('\n');
            }
        } catch (Throwable e) {
            // Any Throwable, such as a missing asset, ends here; try-with-resources has already
            // closed both streams.
            MLog.error(TAG, "readAssetText " + fileName + " failed: " + e);
            return null;
        }
        return sb.toString();
    }

    /** Compiles one shader; 0 when it does not compile. */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            MLog.error(TAG, "loadShader failed: " + GLES20.glGetShaderInfoLog(shader));
            // The broken shader is deleted here, so a 0 result leaves nothing for the caller to
            // free.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Links a program from the two sources; 0 when either shader or the link fails. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertex == 0) {
            return 0;
        }
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragment == 0) {
            // The vertex shader already exists, so it is freed before giving up.
            GLES20.glDeleteShader(vertex);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            if (linked[0] != GLES20.GL_TRUE) {
                MLog.error(TAG, "createProgram link failed: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        // Both shaders are deleted on every path that reaches this point. Attached ones are only
        // flagged and are freed with the program, so the caller owns just the returned program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }
}
