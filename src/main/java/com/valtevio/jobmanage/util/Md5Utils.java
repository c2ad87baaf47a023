/*
 * Hashes a string's bytes in the platform default charset with MD5 and writes the 16 digest bytes
 * as text.
 */
package com.valtevio.jobmanage.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String encode(String str) {
        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(str.getBytes());
        byte[] bytes = md.digest();
        return getString(bytes);
    }

    private static String getString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {

            // Each byte is appended as a signed decimal with no separator, so bytes -1 and 16
            // become "-116"; the output length varies and is not hex.
            buffer.append(bytes[i]);
        }
        return buffer.toString();
    }
}
