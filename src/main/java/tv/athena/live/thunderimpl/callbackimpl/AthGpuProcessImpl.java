/*
 * Relays the SDK's texture-frame lifecycle (init, per-frame processing, output size change and
 * destroy) to an IAthGPUProcess. Each call is skipped while mGPUProcess is null.
 */
package tv.athena.live.thunderimpl.callbackimpl;

import com.thunder.livesdk.video.ThunderVideoFrame;
import com.thunder.livesdk.video.VideoTextureFrameObserver;

import tv.athena.live.thunderapi.callback.IAthGPUProcess;

public class AthGpuProcessImpl extends VideoTextureFrameObserver {
    public IAthGPUProcess mGPUProcess;

    public AthGpuProcessImpl(IAthGPUProcess gpuProcess) {
        mGPUProcess = gpuProcess;
    }

    @Override
    public void a(int width, int height, int textureId) {
        if (mGPUProcess != null) {
            mGPUProcess.onInit(width, height, textureId);
        }
    }

    @Override
    public void a(ThunderVideoFrame thunderVideoFrame) {
        if (mGPUProcess != null) {
            // Only the texture id, texture coordinates, YUV capture buffer and index reach
            // onProcess. Only mGPUProcess is null-checked, so a null frame throws here.
            mGPUProcess.onProcess(thunderVideoFrame.mTextureId, thunderVideoFrame.mTextureCoord, thunderVideoFrame.mYUVCaptureBuffer, thunderVideoFrame.mIndex);
        }
    }

    @Override
    public void a() {
        if (mGPUProcess != null) {
            mGPUProcess.onDestroy();
        }
    }

    @Override
    public void a(int first, int second) {
        if (mGPUProcess != null) {
            mGPUProcess.onOutputSizeChanged(first, second);
        }
    }
}
