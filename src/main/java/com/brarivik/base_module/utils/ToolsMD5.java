/*
 * Hashes the given bytes with MessageDigest MD5; Java platforms must provide MD5, so the checked
 * exception is rethrown unchecked.
 */
package com.brarivik.base_module.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要 (32 位小写十六进制)
 */
public class ToolsMD5 {
    public static String MD5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // & 0xff makes a byte of -1 print as ff, not ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
