/*
 * Stateless static helpers; the private constructor prevents instances. Only isEmpty and
 * equalsString test for null. pad, getUtf8StringBytes and stringToUpperCase dereference their
 * argument and throw NullPointerException on null.
 */
package com.cydatro.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Locale;

/**
 * Static helpers shared by the library: emptiness tests, string building, padding and UTF-8 conversions.
 * <p/>
 * No method throws a checked exception, so they can be used from static initializers.
 */
public final class Utilities {

	private Utilities() {
	}

	/** Returns true when the string is null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Returns true when the string is null or "", or, with trim, holds only white spaces. */
	public static boolean isEmpty(String s, boolean trim) {
		// Trimming happens only when trim is true and s is not null, so null still reaches isEmpty
		// as null. With trim, "  " becomes "" and gives true; without trim it gives false.
		return isEmpty(trim && s != null ? s.trim() : s);
	}

	/** Returns true when the collection is null or empty. */
	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	/** Returns true when the array is null or empty. */
	public static boolean isEmpty(Object[] a) {
		return a == null || a.length == 0;
	}

	/** Returns true when the array is null or empty. */
	public static boolean isEmpty(char[] a) {
		return a == null || a.length == 0;
	}

	/** Concatenates the parts in order; a null part prints as "null". */
	public static String toString(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}

	/** Pads the string on the left with c up to length; a longer string is returned as it is. */
	public static String pad(String s, int length, char c) {
		// The builder is sized for the result, and the loop runs zero times when s is already at
		// least length long. Example: pad("42", 5, '0') appends zeros for i = 2, 3 and 4, then 42,
		// giving 00042.
		StringBuilder sb = new StringBuilder(length);
		for (int i = s.length(); i < length; i++) {
			sb.append(c);
		}
		return sb.append(s).toString();
	}

	/** Returns the code zero-padded to 5 digits: 42 gives "00042". */
	public static String pad5(int code) {
		return pad(String.valueOf(code), 5, '0');
	}

	/** Appends the value right-aligned in width characters, padded with spaces. */
	public static void padLong(StringBuilder sb, long value, int width) {
		// A value wider than width is not cut: padLong(sb, 12345, 3) appends 12345.
		sb.append(pad(String.valueOf(value), width, ' '));
	}

	/** Returns the UTF-8 bytes of the string. */
	public static byte[] getUtf8StringBytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/** Returns a reader decoding the stream as UTF-8. */
	public static InputStreamReader getUtf8InputStreamReader(InputStream in) {
		return new InputStreamReader(in, StandardCharsets.UTF_8);
	}

	/** Upper case that does not depend on the default locale. */
	public static String stringToUpperCase(String s) {
		// Locale.ROOT gives the same result on every machine. Under a Turkish default locale, a
		// lowercase i would otherwise become a dotted capital.
		return s.toUpperCase(Locale.ROOT);
	}

	/** String equality where null is accepted and two nulls are equal. */
	public static boolean equalsString(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
