package tv.athena.live.signalapi.utils;

public class AthIntegerUtil {

    /**
     * @param value 待转换为无符号的整数。
     * @return 无符号后的数值。
     */
    public static long getUnsignedInt(int value) {
        // Masking with a long keeps all 32 bits, so -1 becomes 4294967295 instead of staying
        // negative.
        return value & 0xFFFFFFFFL;
    }

    /**
     * @param value 待转换为无符号的短整型。
     * @return 无符号后的数值
     */
    public static int getUnsingedShort(short value) {
        return value & 0xFFFF;
    }
}
