/*
 * Encrypts UTF-8 text with AES/ECB/PKCS5Padding using the key's UTF-8 bytes, and returns the
 * result as one Base64 line.
 */
package com.syvodor.chaojibiaoqing.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加密，结果为 Base64 文本
 */
public class EncryptionUtils {

    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES needs a key of 16, 24 or 32 bytes. Any other length fails here and comes out as
            // an IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // NO_WRAP leaves out line breaks, so the text can go into a single header or JSON
            // field.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
