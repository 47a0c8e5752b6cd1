/*
 * Encrypts a string with AES in CBC mode and returns single-line Base64, and reverses that; each
 * call builds its own Cipher from the given key and IV strings, and any failure returns null
 * instead of throwing.
 */
package com.zenmelia.seedling.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求与应答的加密：AES-128/CBC/PKCS5Padding，密钥为 userId 的 16 位 MD5，向量为登录应答中的 publicKey，
 * 密文以 Base64 传输。
 */
public class AES128Util {

    public static String Encrypt(String content, String key, String iv) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String Decrypt(String content, String key, String iv) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String MapToJson(Map<String, Object> map) {
        return new Gson().toJson(map);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Both strings are used as raw UTF-8 bytes, so the key must be 16, 24 or 32 bytes and the
        // IV 16 bytes; otherwise init throws and the caller gets null.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
