/*
 * Formats ints with comma grouping; Locale.US keeps the device's language from changing the
 * separator.
 */
package mitetor.library;

import java.util.Locale;

public final class StringUtility
{
	/**
	 * 1234567 gives "1,234,567" and -1234 gives "-1,234".
	 */
	public final static String getCommas(final int value) { return String.format(Locale.US, "%,d", value); }
}
