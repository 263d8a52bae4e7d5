/*
 * Round-trips a URL with a query and Chinese text, and the empty string, through PDescHelper's
 * encrypt and decrypt.
 */
package nd.erp.sdk.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class PDescHelperTest {
	@Test
	public void encodedValuesGoBackToTheTextAndStayUrlSafe() throws Exception {
		String url = "http://localhost:8080/Question/answer.aspx?code=12&name=张明";
		String coded = PDescHelper.encrypt(url);
		assertNotEquals(url, coded);
		// The coded form holds no plus, slash, equals sign or line break, so it can sit in a URL
		// query unescaped.
		assertFalse(coded, coded.contains("+") || coded.contains("/") || coded.contains("=") || coded.contains("\n"));
		assertEquals(url, PDescHelper.decrypt(coded));
		assertEquals("", PDescHelper.decrypt(PDescHelper.encrypt("")));
	}
}
