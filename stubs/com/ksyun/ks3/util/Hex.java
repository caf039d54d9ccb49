/* Stand-in for Kingsoft KS3 Android SDK (not served): hex text of bytes. */
package com.ksyun.ks3.util;

public class Hex {
    public static String encodeHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
