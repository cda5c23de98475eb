/*
 * Maps an encoder type code to a hardware flag: 200 and 220 give true, while 201 and every other
 * value give false.
 */
package tv.athena.live.streamanagerchor.utils;

/**
 * 编码类型HW和SoftWare转换的Util
 */
public class HardwareEncoderTypeConverter {
    public static boolean isHardwareEncoderType(int encoderType) {
        if (encoderType == 200) {
            return true;
        } else if (encoderType == 201) {
            return false;
        } else {
            return encoderType == 220;
        }
    }

}
