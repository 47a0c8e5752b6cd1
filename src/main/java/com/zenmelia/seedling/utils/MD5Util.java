/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the hex digest or its middle part.
 */
package com.zenmelia.seedling.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要：32 位小写十六进制，及其中间 16 位（请求加密的密钥）。
 */
public class MD5Util {

    public static String getMD5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255 and %02x pads it, so each
                // byte is exactly two characters, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5String16(String s) {
        // Characters 8 to 23 give 16 hex characters, which as UTF-8 make a 16-byte AES key.
        return getMD5String(s).substring(8, 24);
    }
}
