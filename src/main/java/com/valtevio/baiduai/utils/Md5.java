package com.valtevio.baiduai.utils;

import java.security.MessageDigest;

/**
 * MD5 of a string in the given charset, as 32 lower-case hex digits ("" if the charset is unknown).
 */
public class Md5 {
    /**
     * Each digest byte is masked with 0xff so a negative byte prints as two hex digits: -1 becomes
     * ff. The 16 bytes give 32 characters.
     */
    public static String MD5(String s, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
