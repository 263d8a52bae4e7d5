package nd.erp.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 参数编码: the reversible encoding of values passed in URLs (ids, urls). The text's UTF-8 bytes,
 * each XOR-ed with a repeating key, written as URL-safe Base64 without padding or line breaks.
 * The server reads and writes the same form.
 */
public class PDescHelper {
	private static final byte[] KEY = "ndErpParam".getBytes(StandardCharsets.US_ASCII);
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	public static String encrypt(String text) {
		if (text == null)
			return null;
		return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)), FLAGS);
	}

	public static String decrypt(String text) throws Exception {
		if (text == null)
			return null;
		return new String(xor(Base64.decode(text.trim(), FLAGS)), StandardCharsets.UTF_8);
	}

	private static byte[] xor(byte[] b) {
		byte[] out = new byte[b.length];
		for (int i = 0; i < b.length; i++)
			out[i] = (byte) (b[i] ^ KEY[i % KEY.length]);
		return out;
	}
}
