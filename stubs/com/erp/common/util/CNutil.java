// Stand-in for the maker's common library class com.erp.common.util.CNutil: first letters of the pinyin of Chinese
// text (by the GB2312 code ranges of the initials; other characters stay as they are, letters upper-cased).
package com.erp.common.util;

import java.nio.charset.Charset;

public class CNutil {
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    public static String cn2FirstSpell(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        Charset gb = Charset.forName("GB2312");
        for (char c : text.toCharArray()) {
            if (c < 128) {
                sb.append(Character.toUpperCase(c));
                continue;
            }
            byte[] b = String.valueOf(c).getBytes(gb);
            if (b.length < 2) {
                sb.append(c);
                continue;
            }
            int code = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
            char letter = 0;
            for (int i = 0; i < LETTERS.length; i++) {
                if (code >= STARTS[i] && code < STARTS[i + 1]) {
                    letter = LETTERS[i];
                    break;
                }
            }
            sb.append(letter != 0 ? letter : c);
        }
        return sb.toString();
    }
}
