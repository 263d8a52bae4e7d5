/*
 * Static string helpers: a hex SHA-1 digest, HTML entity decoding through Android's Html, and
 * pinyin initials. The initials are found by comparing each Chinese character, under the Chinese
 * collator, with the first character of each initial's range.
 */
package nd.erp.sdk.util;

import android.text.Html;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.util.Locale;

/**
 * 字符串帮助类.
 */
public class StrHelper {
	/** Hex SHA-1 of the text's UTF-8 bytes. */
	public static String getStringSHA(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] d = md.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Decodes HTML entities (&amp;lt; &amp;amp; ...). */
	public static String htmlDecode(String text) {
		// Text without '&' has no entities and is returned unchanged.
		if (text == null || text.indexOf('&') < 0)
			return text;
		// Newlines become <br> so Html.fromHtml keeps them as line breaks; non-breaking spaces it
		// produces become plain spaces.
		return Html.fromHtml(text.replace("\n", "<br>")).toString().replace("\u00a0", " ");
	}

	// The first character of each pinyin initial's range, in Chinese collation order.
	private static final String[] PY_BOUNDS = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃", "妈", "拿", "哦", "啪", "期", "然",
			"撒", "塌", "挖", "昔", "压", "匝"};
	/**
	 * Letters match PY_BOUNDS by index; I, U and V are absent because no pinyin initial starts
	 * with them.
	 */
	private static final String PY_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/** 拼音首字母: upper-case initials of the Chinese characters; other characters stay. */
	public static String getPYHeader(String text) {
		if (text == null)
			return "";
		Collator col = Collator.getInstance(Locale.CHINA);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			// Only U+4E00..U+9FA5 is looked up; any other character, e.g. 'a', is upper-cased and
			// kept.
			if (ch >= 0x4e00 && ch <= 0x9fa5) {
				String s = String.valueOf(ch);
				char letter = 0;
				// Searching from the last bound down, the first bound the character does not sort
				// before gives its letter; a character sorting before 阿 gets none and is dropped.
				for (int k = PY_BOUNDS.length - 1; k >= 0; k--) {
					if (col.compare(s, PY_BOUNDS[k]) >= 0) {
						letter = PY_LETTERS.charAt(k);
						break;
					}
				}
				if (letter != 0)
					sb.append(letter);
			} else {
				sb.append(Character.toUpperCase(ch));
			}
		}
		return sb.toString();
	}
}
