package nd.erp.sdk.util;

import java.math.BigDecimal;

/**
 * 数值帮助类.
 */
public class MathHelper {
	/** value rounded to scale decimals with the given BigDecimal rounding mode. */
	public static double round(double value, int scale, int roundingMode) {
		return new BigDecimal(Double.toString(value)).setScale(scale, roundingMode).doubleValue();
	}

	/** "1.50" -> "1.5", "2.0" -> "2". */
	public static String subZeroAndDot(String s) {
		if (s != null && s.indexOf('.') > 0) {
			s = s.replaceAll("0+?$", "");
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}
}
