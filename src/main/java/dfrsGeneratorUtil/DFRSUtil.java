package dfrsGeneratorUtil;

/**
 * Tells numeric and boolean literals of a DFRS apart from symbolic values.
 */
public final class DFRSUtil {

	private DFRSUtil() {
	}

	/**
	 * @param value
	 *            the text of a value
	 * @return true when the value is a whole number, such as "-3" or "42"
	 */
	public static boolean isInteger(String value) {
		return value.matches("-?\\d+");
	}

	/**
	 * @param value
	 *            the text of a value
	 * @return true when the value is a decimal number, such as "2.5"
	 */
	public static boolean isFloat(String value) {
		return value.matches("-?\\d+\\.\\d+");
	}

	/**
	 * @param value
	 *            the text of a value
	 * @return true when the value is "true" or "false"
	 */
	public static boolean isBoolean(String value) {
		return value.equals("true") || value.equals("false");
	}
}
