/*
 * encryptDES encrypts the UTF-8 bytes of data with a DES key made from the UTF-8 bytes of key, and
 * returns single-line Base64 (NO_WRAP). PKCS5 padding rounds the cipher text up to a multiple of 8
 * bytes: 5 bytes of data give 8, and 8 give 16. Any failure, such as a key shorter than 8 bytes or
 * a null key, is rethrown as an unchecked IllegalStateException.
 */
package com.valtevio.baiduai.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（DES/ECB/PKCS5Padding，密钥取前 8 字节），结果 Base64；空值原样返回
 */
public class EncryptUtils {

    public static String encryptDES(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
