/*
 * Converts between byte arrays and hex text; bytesToHexString writes "0x", two lower-case digits
 * and a space per byte, while hexStringToBytes reads bare digit pairs, so one's output is not the
 * other's input.
 */
package com.yy.mobile.util;

public class ByteArrayUtil {


	/**
	 * 把byte[]转化成十六进制的String
	 * 
	 */
	public static String bytesToHexString(byte[] pSrc) {
		if (pSrc == null || pSrc.length <= 0) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder("");
		for (int i = 0; i < pSrc.length; i++) {
			stringBuilder.append("0x");
			// Masking with 0xFF avoids sign extension: byte -1 becomes 255 and prints as "ff"; 10
			// prints as "a" and is padded to "0a".
			int v = pSrc[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
			stringBuilder.append(" ");
		}
		return stringBuilder.toString();
	}

	/*
	 * hexString -> byte[]
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// Digits are read in pairs and an odd trailing character is dropped: "1a2B" becomes {0x1A,
		// 0x2B}.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}


	public static byte charToByte(char c) {
		// Any character outside 0-9 and A-F gives -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

}
