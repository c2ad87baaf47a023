// Replacement of AndBase's AbCharacterParser (small working replacement written from the app's callers): pinyin initials of Chinese characters from the GB2312 pinyin-ordered block.
package com.ab.util;

import java.nio.charset.Charset;

public class AbCharacterParser {

    /** First GB2312 area-position code of each initial letter; the level-1 block is ordered by pinyin. */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();
    private static final Charset GB2312 = Charset.forName("GB2312");

    private static AbCharacterParser instance;

    public static synchronized AbCharacterParser getInstance() {
        if (instance == null) {
            instance = new AbCharacterParser();
        }
        return instance;
    }

    /**
     * Spells the text with each common Chinese character replaced by the initial letter of its pinyin
     * (lower case); other characters are kept as they are.
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            sb.append(initial(chs.charAt(i)));
        }
        return sb.toString();
    }

    private static char initial(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] b = String.valueOf(c).getBytes(GB2312);
        if (b.length != 2) {
            return c;
        }
        int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
