/*
 * Case-insensitive prefix and suffix tests that, unlike String.startsWith and endsWith, accept
 * nulls: two nulls match and exactly one null does not.
 */
package de.brarovia.targetdebugger.xmlgenerator;

public class StringTools {
	public static boolean endsWithIgnoreCase( final String string, final String suffix) {
		if(null != string && null != suffix) {
			if(suffix.length() > string.length()) {
				return false;
			}
			else {
				// The offset is where the suffix would start; for "Main.CPP" and ".cpp" it is
				// 8-4=4, and regionMatches with ignoreCase compares ".CPP" to ".cpp" and returns
				// true.
				final int offset = string.length()-suffix.length();
				return string.regionMatches(true, offset, suffix, 0, suffix.length());
			}
		}
		else if(null == string && null == suffix) {
			return true;
		}
		else {
			return false;
		}
	}

	public static boolean startsWithIgnoreCase( final String string, final String prefix) {
		if(null != string && null != prefix) {
			if(prefix.length() > string.length()) {
				return false;
			}
			else {
				return string.regionMatches(true, 0, prefix, 0, prefix.length());
			}
		}
		else if(null == string && null == prefix) {
			return true;
		}
		else {
			return false;
		}
	}
}
