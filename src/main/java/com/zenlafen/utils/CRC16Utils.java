package com.zenlafen.utils;

public class CRC16Utils {
	/**
	 * CRC-16/MODBUS (start 0xFFFF, reflected polynomial 0xA001) over the first len bytes, low
	 * byte first: ASCII "123456789" gives {0x37, 0x4B}.
	 */
	public static byte[] Get_CRC16_Checksum(byte[] data, int len) {
		int crc = 0xFFFF;
		for (int i = 0; i < len; i++) {
			crc ^= data[i] & 0xFF;
			for (int j = 0; j < 8; j++) {
				if ((crc & 0x0001) != 0) {
					crc = (crc >> 1) ^ 0xA001;
				} else {
					crc = crc >> 1;
				}
			}
		}
		return new byte[]{(byte) (crc & 0xFF), (byte) ((crc >> 8) & 0xFF)};
	}
}
