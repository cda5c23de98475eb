/*
 * Immutable record of the source side's encoder type, frame rate, resolution and target rate, with
 * a toString for logging.
 */
package tv.athena.live.streamaudience.model;

import java.io.Serializable;

/**
 * 源端视频参数
 *
 */
public class VideoOrigInfo implements Serializable, Cloneable {

    public final int encoderType; //视频编码器类型
    public final int fps; //帧率
    public final int width; //分辨率的宽
    public final int height; //分辨率的高
    public final int rate; //目标码率

    /**
     * Takes rate third, before width and height, although the fields list it last; passing
     * arguments in field order would put width into rate.
     */
    public VideoOrigInfo(int encoderType, int fps, int rate, int width, int height) {
        this.encoderType = encoderType;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "VideoOrigInfo{" +
                "encoderType=" + encoderType +
                ", fps=" + fps +
                ", width=" + width +
                ", height=" + height +
                ", rate=" + rate +
                '}';
    }
}
