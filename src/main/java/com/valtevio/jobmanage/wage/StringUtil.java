/*
 * isEmpty treats null, empty and whitespace-only strings alike, so "  " counts as empty.
 */
package com.valtevio.jobmanage.wage;

import java.nio.charset.Charset;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 转十六进制：UTF-8 字节，每字节两位小写，如 "ab" 得 "6162"
     */
    public static String toHexString(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(Charset.forName("UTF-8"))) {
            // The mask widens the byte to 0–255, so -1 prints as ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
