/*
 * Computes MD5 digests of strings as lowercase hex through one shared instance from getInstance.
 * encrypt always gives the full 32-character form, while md5 can also return the shorter
 * 16-character form. Both hash the bytes from String.getBytes, so the result depends on the
 * platform default charset.
 */
package com.valtevio.jobmanage.update_password.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encrypt {
    private static MD5Encrypt md5 = new MD5Encrypt();

    private MD5Encrypt() {

    }

    public static MD5Encrypt getInstance() {
        return md5;
    }

    public String encrypt(String str) {
        String newstr;
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] results = md.digest(str.getBytes());
            // BigInteger(1, ...) treats the digest as positive, and %032x pads it with leading
            // zeros, so the result is always 32 characters even when the first byte is zero.
            newstr = String.format("%032x", new BigInteger(1, results));
        } catch (Exception ex) {
            // If hashing fails, the input comes back unchanged instead of a hash.
            newstr = str;
        }

        return newstr;
    }

    public String md5(String str, int size) {
        try {
            if (str == null) {
                return str;
            }
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            md.update(str.getBytes());
            byte[] bytes = md.digest();
            // 把数组每一字节换成16进制连成md5字符串
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < bytes.length; offset++) {
                // Java bytes are signed, so adding 256 maps, for example, -1 to 255, which prints
                // as "ff"; values below 16 get a leading zero, so 5 becomes "05".
                i = bytes[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            // 16 keeps hex characters 8 to 23, the middle half of the 32; any size other than 16
            // or 32 returns the input unchanged.
            if (size == 16) {
                str = buf.toString().substring(8, 24);
            } else if (size == 32) {
                str = buf.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void main(String[] args) {
        System.out.println(MD5Encrypt.getInstance().md5("PASSWORD_PLACEHOLDER", 32));
    }
}
