package com.sylaza.util;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, for sorting names by letter. A common character's GB2312
 * (GBK) code lies in a range that follows pinyin order, so the range gives its initial letter.
 */
public class PinyinUtils {

    /** First GB2312 code of each initial letter below, then the end of the pinyin-ordered block. */
    private static final int[] CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * One letter fewer than CODES. Letter i covers codes from CODES[i] up to, but not including,
     * CODES[i + 1]. There is no i, u or v.
     */
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Each Chinese character is replaced by the lowercase initial of its pinyin; other characters
     * (and rare characters outside the ordered block) are kept. Empty text gives "#".
     */
    public static String getPingYin(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            result.append(initial(c));
        }
        return result.toString();
    }

    private static char initial(char c) {
        // ASCII passes through unchanged, so "A1" stays "A1" and is not lowercased.
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        // A character GBK cannot encode, or encodes in another length, is kept as it is.
        if (bytes.length != 2) {
            return c;
        }
        // For example, bytes 0xC4, 0xE3 give 0xC4E3. That falls between CODES[12] and CODES[13],
        // so it yields LETTERS[12], 'n'.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= CODES[i] && code < CODES[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
