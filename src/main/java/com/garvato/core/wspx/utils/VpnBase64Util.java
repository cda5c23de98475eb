/*
 * Encodes and decodes standard Base64 with the '+' and '/' alphabet and '=' padding. encode adds a
 * space after each 15 full groups, that is every 60 characters. decodeTo skips characters at or
 * below ' ' only between four-character groups, which is where those spaces fall.
 */
package com.garvato.core.wspx.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VpnBase64Util {

    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public VpnBase64Util() {
    }

    public static String encode(byte[] data) {
        int len = data.length;
        // Only a starting capacity. The buffer grows as needed.
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        int end = len - 3;
        int i = 0;
        int n = 0;

        while (i <= end) {
            // Three bytes are packed into a 24-bit int and split into four 6-bit indices, so "Man"
            // encodes to "TWFu".
            int d = (data[i] & 255) << 16 | (data[i + 1] & 255) << 8 | data[i + 2] & 255;
            buf.append(ALPHABET[d >> 18 & 63]);
            buf.append(ALPHABET[d >> 12 & 63]);
            buf.append(ALPHABET[d >> 6 & 63]);
            buf.append(ALPHABET[d & 63]);
            i += 3;
            // n counts groups since the last space, so a space follows the 15th group. Input that
            // is an exact multiple of 45 bytes ends with a space.
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }

        // Two leftover bytes give three characters plus "=", and one leftover byte gives two plus
        // "==". Four input bytes therefore give 8 characters ending in "==".
        if (i == len - 2) {
            int d = (data[i] & 255) << 16 | (data[i + 1] & 255) << 8;
            buf.append(ALPHABET[d >> 18 & 63]);
            buf.append(ALPHABET[d >> 12 & 63]);
            buf.append(ALPHABET[d >> 6 & 63]);
            buf.append("=");
        } else if (i == len - 1) {
            int d = (data[i] & 255) << 16;
            buf.append(ALPHABET[d >> 18 & 63]);
            buf.append(ALPHABET[d >> 12 & 63]);
            buf.append("==");
        }

        return buf.toString();
    }

    /**
     * Removes only '\n' and '\r'. Spaces and tabs stay.
     */
    public static String stripNewlines(String input) {
        StringBuffer stripped = new StringBuffer();
        int i = 0;

        while (i < input.length()) {
            char c = input.charAt(i);
            if (c != '\n' && c != '\r') {
                stripped.append(input.subSequence(i, i + 1));
            }

            ++i;
        }

        return new String(stripped);
    }

    /**
     * Maps a character to its 6-bit value from 0 to 63. '=' maps to 0, so padding adds zero bits.
     * Any other character throws RuntimeException.
     */
    public static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        } else if (c >= 'a' && c <= 'z') {
            return c - 97 + 26;
        } else if (c >= '0' && c <= '9') {
            return c - 48 + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }
    }

    /**
     * IOExceptions from decodeTo are rethrown as an unchecked RuntimeException.
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            decodeTo(s, bos);
        } catch (IOException ioException) {
            throw new RuntimeException();
        }

        byte[] decodedBytes = bos.toByteArray();

        try {
            bos.close();
        } catch (IOException closeException) {
            System.err.println("Error while decoding BASE64: " + closeException.toString());
        }

        return decodedBytes;
    }

    /**
     * Reads groups of exactly four characters. A final group shorter than four makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    public static void decodeTo(String s, OutputStream out) throws IOException {
        int i = 0;
        int len = s.length();

        while (true) {
            // skip leading whitespace and control characters
            while (i < len && s.charAt(i) <= ' ') {
                ++i;
            }

            if (i == len) {
                return;
            }

            int d = decodeChar(s.charAt(i)) << 18;
            ++i;
            d += decodeChar(s.charAt(i)) << 12;
            ++i;
            d += decodeChar(s.charAt(i)) << 6;
            ++i;
            d += decodeChar(s.charAt(i));
            ++i;
            out.write(d >> 16 & 255);
            // Padding ends decoding. "TQ==" gives d = 19<<18 + 16<<12 = 0x4D0000, writes the
            // single byte 0x4D ('M') and stops. A group "xxx=" writes two bytes, and anything
            // after padding is ignored.
            if (s.charAt(i - 2) == '=') {
                return;
            }

            out.write(d >> 8 & 255);
            if (s.charAt(i - 1) == '=') {
                return;
            }

            out.write(d & 255);
        }

    }
}
