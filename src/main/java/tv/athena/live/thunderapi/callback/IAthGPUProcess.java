package tv.athena.live.thunderapi.callback;

/**
 * Processes captured video as GL textures before encoding.
 */
public interface IAthGPUProcess {
    void onInit(int width, int height, int textureId);

    void onProcess(int textureId, float[] textureCoord, byte[] yuvData, int index);

    void onOutputSizeChanged(int width, int height);

    void onDestroy();
}
