/*
 * Converts bytes to a lowercase hex string, two characters per byte, and parses such strings back
 * into bytes.
 */
package com.brarivik.hospitalonline.utils;

public class Hex {
    public static String encode(byte[] data) {
        String str = "";
        String temp = "";
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, so -1 becomes ff, and
            // single digits get a leading 0.
            temp = Integer.toHexString(data[i] & 0XFF);
            if (temp.length() == 1) {
                str += "0" + temp;
            } else {
                str += temp;
            }
        }
        str = str.trim();
        return str;
    }

    public static byte[] decode(String str) {
        byte[] data = new byte[str.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Each character pair is read as hex and cast to byte, so ff wraps to -1; an odd
            // trailing character is ignored and non-hex text throws NumberFormatException.
            int topi = Integer.decode("0x" + str.substring(i * 2, (i * 2 + 1)) + str.substring((i * 2 + 1), (i * 2 + 2)));
            data[i] = (byte) topi;
        }
        return data;
    }

}
