/*
 * Converts between boxed and primitive int arrays, keeping null as null and returning shared empty
 * constants for zero-length input.
 */
package tv.athena.live.streambase.utils;

public class ArrayUtils {
    /**
     * Shared zero-length results; having no elements, they cannot be altered by callers.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Integer[] EMPTY_INTEGERS = new Integer[0];

    /**
     * Convert Integer[] to int[]
     * @param oa Integer[]
     * @return int[]
     */
    public static int[] toIntArray(final Integer[] oa) {
        if (oa == null) {
            return null;
        }
        if (oa.length == 0) {
            return EMPTY_INTS;
        }
        final int[] intArray = new int[oa.length];
        for (int i = 0; i < oa.length; i++) {
            // Auto-unboxing throws NullPointerException on a null element, so {1, null} fails at
            // index 1.
            intArray[i] = oa[i];
        }
        return intArray;
    }

    /**
     * Convert int[] to Integer[]
     * @param arr int[]
     * @return Integer[]
     */
    public static Integer[] toIntegerArray(final int[] arr) {
        if (arr == null) {
            return null;
        }
        if (arr.length == 0) {
            return EMPTY_INTEGERS;
        }
        final Integer[] integerArray = new Integer[arr.length];
        for (int j = 0; j < arr.length; j++) {
            integerArray[j] = arr[j];
        }
        return integerArray;
    }
}
