/*
 * Converts between unsigned big-endian integers and byte arrays, returning 0 when the source array
 * is null or too short.
 */
package com.zenlafen.utils;

public class DataUtil {
	public static long getLongBy4Bytes(byte[] lBytes, int start) {
		long retL = 0;
		int length = 4;
		if (lBytes != null && (lBytes.length >= start + length)) {
			// Masking with 0xFF stops sign extension: {0x12,0x34,0x56,0x78} gives 0x12345678 and
			// {0xFF,0,0,0} gives 4278190080.
			retL |= ((long) (lBytes[start + 0] & 0xFF)) << 24;
			retL |= ((long) (lBytes[start + 1] & 0xFF)) << 16;
			retL |= ((long) (lBytes[start + 2] & 0xFF)) << 8;
			retL |= lBytes[start + 3] & 0xFF;
		}
		return retL;
	}

	public static int getIntBy2Bytes(byte[] lBytes, int start) {
		int retI = 0;
		int length = 2;
		if (lBytes != null && (lBytes.length >= start + length)) {
			// For example, {0xFF,0x01} gives 65281.
			retI |= (lBytes[start + 0] & 0xFF) << 8;
			retI |= lBytes[start + 1] & 0xFF;
		}
		return retI;
	}

	public static byte[] intToByteArray(int i) {
		byte[] result = new byte[2];
		// Only the low 16 bits survive: 0x12345 becomes {0x23,0x45}.
		result[0] = (byte) ((i & 0xFF00) >> 8);
		result[1] = (byte) (i & 0xFF);
		return result;
	}

	public static byte[] intToByteArrayMouse(int i, int j) {
		byte[] result = new byte[2];
		// Keeps the low byte of each argument, so (300, 5) gives {0x2C,0x05}.
		result[0] = (byte) (i & 0xFF);
		result[1] = (byte) (j & 0xFF);
		System.out.println("Data:" + String.format("%2x", result[0]));
		System.out.println("Data:" + String.format("%2x", result[1]));
		return result;
	}
}
