/*
 * Treats null, blank text and the literal text "null" as empty.
 */
package velrono.com.utils;

public class StringUtil {
	public static boolean isEmptyOrNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}
}
