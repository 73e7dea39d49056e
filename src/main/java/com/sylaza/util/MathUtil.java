/*
 * Converts bytes into ints, either one byte as an unsigned value or an array read little-endian.
 */
package com.sylaza.util;

public class MathUtil {
    private static final String TAG = "MathUtil";


    /**
     * byte转换成int
     */
    public static final int byteToInt(byte[] b) {
        // Null or empty input returns Integer.MIN_VALUE as a sentinel, not 0.
        if (b == null || b.length == 0) {
            return Integer.MIN_VALUE;
        }
        int sum = 0;
        for (int i = 0; i < b.length; i++) {
            // Byte i is weighted by 256^i, e.g. {0x01, 0x02} gives 1 + 2*256 = 513.
            sum = sum + byteToInt(b[i]) * (int) Math.pow(2, i * 8);
        }
        return sum;
    }

    /**
     * byte转换成int
     */
    public static final int byteToInt(byte b) {
        // Masking yields 0..255, e.g. byte -1 gives 255.
        return 0xff & b;
    }


}
