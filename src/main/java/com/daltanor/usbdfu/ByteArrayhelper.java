/*
 * Formats bytes as uppercase two-digit hex and XORs a byte list into a checksum; all methods are
 * static.
 */
package com.daltanor.usbdfu;

import java.util.List;

public class ByteArrayhelper {
    public static String toString(byte[] value) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < value.length; i++) {
            s.append(" " + String.format("%02X", value[i]));
            // Breaks after each eighth byte, so 16 bytes give two rows ending in newlines.
            if ((i + 1) % 8 == 0) {
                s.append("\n");
            }
        }
        return s.toString();
    }

    public static String toStringFlat(byte[] value) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < value.length; i++) {
            s.append(" " + String.format("%02X", value[i]));
        }
        return s.toString();
    }

    public static String toString(byte value) {
        if (value == 0) {
            return String.format("%02X", 0);
        }
        return String.format("%02X", value);
    }

    public static Byte getCheckSum(List<Byte> byteList) {
        byte checksum = 0;
        // Starts at index 2, so the first two entries are excluded; two or fewer entries yield 0.
        for (int i = 2; i < byteList.size(); i++) {
            checksum ^= byteList.get(i);
        }
        return checksum;
    }
}
